package co.ronash.pushe.task;

import android.content.Context;

/**
 * Runs one task on TaskManager's executor.
 */
public class TaskRunnable implements Runnable {
    private final Context context;
    private final TaskBase task;

    public TaskRunnable(Context context, TaskBase task) {
        this.context = context;
        this.task = task;
    }

    @Override
    public void run() {
        task.run(context, null);
    }
}
