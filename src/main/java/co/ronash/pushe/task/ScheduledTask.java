package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.notification3.Payload;

/**
 * A TaskType's task with the payload it was scheduled with, as TaskManager.createTask gives it
 * back. run returns the task's own result (0 done, 1 retry, 2 failed).
 */
class ScheduledTask extends BackgroundTask {
    private final TaskBase task;
    private final Payload payload;

    ScheduledTask(TaskBase task, Payload payload) {
        this.task = task;
        this.payload = payload;
    }

    @Override
    public int run(Context context, Payload ignored) {
        return task.run(context, payload);
    }

    @Override
    public void doWork(Context context) {
        task.run(context, payload);
    }

    @Override
    public TaskType getType() {
        return task.getType();
    }

    @Override
    public int getMaxRetries() {
        return task.getMaxRetries();
    }
}
