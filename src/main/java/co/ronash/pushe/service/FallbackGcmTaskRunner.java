package co.ronash.pushe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import co.ronash.pushe.task.JobRecord;
import co.ronash.pushe.task.BackgroundTask;
import co.ronash.pushe.task.TaskScheduler;
import co.ronash.pushe.task.TaskManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the task behind "task_tag" when TaskScheduler finds it due (or a notification's intent
 * starts it). A task's result decides its queued record: 0 done and removed, 1 run again after the
 * record's backoff while getMaxRetries allows (-1: no limit), 2 dropped.
 */
public class FallbackGcmTaskRunner extends Service {
    static final Map<String, BackgroundTask> tasks = new ConcurrentHashMap<>();

    /**
     * Keeps the task for its record's tag and queues the record in the fallback TaskScheduler.
     */
    public static void scheduleTask(BackgroundTask task, JobRecord record) {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        tasks.put(record.getTag(), task);
        TaskScheduler.addTask(scheduler, record, true);
        scheduler.processQueues();
        if (scheduler.pendingCount() > 0) {
            TaskScheduler.startAlarm(scheduler);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String tag = intent.getStringExtra("task_tag");
        // Without a queued record (a notification's intent) the task runs once.
        final JobRecord record = TaskScheduler.getInstance(this).findTask(tag);
        BackgroundTask kept = tasks.get(tag);
        final BackgroundTask task = kept != null ? kept : TaskManager.getInstance().createTask(this, tag);
        TaskManager.getInstance().runTask(this, new TaskRunnerTask(this, tag, task, record, startId));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
