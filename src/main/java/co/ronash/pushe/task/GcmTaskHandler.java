/*
 * Wraps a GCM Task as a BackgroundTask whose work schedules it, either through the fallback runner
 * or through the TaskScheduler singleton.
 */
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.service.FallbackGcmTaskRunner;

import com.google.android.gms.gcm.Task;

public class GcmTaskHandler extends BackgroundTask {

    public TaskManager scheduler;
    /**
     * Set at construction; decides which of the two paths doWork takes.
     */
    public boolean fallback;
    public Task gcmTask;

    public GcmTaskHandler(TaskManager scheduler, boolean fallback, Task gcmTask) {
        super();
        this.scheduler = scheduler;
        this.fallback = fallback;
        this.gcmTask = gcmTask;
    }

    // Hands the task to the fallback runner, or registers it with the scheduler otherwise.
    @Override
    public void doWork(Context context) {
        if (fallback) {
            // The GCM task's tag picks the BackgroundTask the scheduler builds, and the same task
            // becomes the JobRecord passed with it.
            BackgroundTask task = scheduler.createTask(context, gcmTask.getTag());

            JobRecord taskEntry = TaskScheduler.getInstance(context).toTaskEntry(gcmTask);
            FallbackGcmTaskRunner.scheduleTask(task, taskEntry);
        } else {
            TaskScheduler.getInstance(context).addGcmTask(gcmTask);
        }
    }
}
