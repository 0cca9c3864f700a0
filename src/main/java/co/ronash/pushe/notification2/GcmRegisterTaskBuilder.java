/*
 * Schedules GCM registration as a persisted one-off task that needs a network connection and runs
 * a GcmRegisterTask.
 */
package co.ronash.pushe.notification2;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

public class GcmRegisterTaskBuilder extends TaskProvider implements ScheduledTaskProvider {

    @Override
    public Task.Builder createTaskBuilder() {
        // A 0 to 1 second window asks for near-immediate execution, and setUpdateCurrent replaces
        // a pending task with the same tag instead of queuing another one.
        return new OneoffTask.Builder()
                .setExecutionWindow(0, 1)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setUpdateCurrent(true);
    }

    @Override
    public TaskBase getTask() {
        return new GcmRegisterTask();
    }
}
