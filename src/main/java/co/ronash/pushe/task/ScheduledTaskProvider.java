package co.ronash.pushe.task;

import com.google.android.gms.gcm.Task;

/**
 * Gives the scheduling (window, network, persistence) of the task a TaskProvider supplies.
 */
public interface ScheduledTaskProvider {
    Task.Builder createTaskBuilder();
}
