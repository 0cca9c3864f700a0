package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.service.FallbackGcmTaskRunner;

import com.google.android.gms.gcm.Task;

public class GcmTaskHandler extends Task2 {

    public TaskScheduler2 scheduler;
    public boolean fallback;
    public Task gcmTask;

    public GcmTaskHandler(TaskScheduler2 scheduler, boolean fallback, Task gcmTask) {
        super();
        this.scheduler = scheduler;
        this.fallback = fallback;
        this.gcmTask = gcmTask;
    }

    // Hands the task to the fallback runner, or registers it with the scheduler otherwise.
    @Override
    public void doWork(Context context) {
        if (fallback) {
            // The GCM task's tag picks which task the scheduler builds, so both runner arguments
            // describe the same gcmTask.
            Task2 task = scheduler.createTask(context, gcmTask.getTag());

            JobRecord taskEntry = TaskScheduler.getInstance(context).toTaskEntry(gcmTask);
            FallbackGcmTaskRunner.scheduleTask(task, taskEntry);
        } else {
            // Without fallback, the GCM task goes straight to the shared TaskScheduler instance.
            TaskScheduler.getInstance(context).addGcmTask(gcmTask);
        }
    }
}
