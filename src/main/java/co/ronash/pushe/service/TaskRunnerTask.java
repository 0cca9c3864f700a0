package co.ronash.pushe.service;

import android.content.Context;

import co.ronash.pushe.task.JobRecord;
import co.ronash.pushe.task.BackgroundTask;
import co.ronash.pushe.task.TaskScheduler;

/**
 * Runs one task for FallbackGcmTaskRunner and settles its queued record by the result.
 */
public class TaskRunnerTask extends BackgroundTask {
    private final FallbackGcmTaskRunner runner;
    private final String tag;
    private final BackgroundTask task;
    private final JobRecord record;
    private final int startId;

    public TaskRunnerTask(FallbackGcmTaskRunner runner, String tag, BackgroundTask task, JobRecord record, int startId) {
        this.runner = runner;
        this.tag = tag;
        this.task = task;
        this.record = record;
        this.startId = startId;
    }

    @Override
    public void doWork(Context context) {
        int result = task == null ? 2 : task.run(context, null);
        if (record != null) {
            if (result == 1 && (task.getMaxRetries() < 0 || record.getRetryCount() < task.getMaxRetries())) {
                // Kept, so a retry in this process goes on with the payload as the task left it.
                FallbackGcmTaskRunner.tasks.put(tag, task);
                record.reschedule();
            } else {
                FallbackGcmTaskRunner.tasks.remove(tag);
                TaskScheduler.removeTask(TaskScheduler.getInstance(), record);
            }
        }
        runner.stopSelf(startId);
    }
}
