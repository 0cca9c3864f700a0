/*
 * Schedules notification building as a one-off GCM Network Manager task that waits for a network
 * connection, survives reboots, and runs a NotificationBuildTask when it fires.
 */
package co.ronash.pushe.notification2;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

public class GcmNotificationTaskBuilder extends TaskProvider implements ScheduledTaskProvider {
    @Override
    public Task.Builder createTaskBuilder() {
        // The execution window runs from 0 to 30 seconds after scheduling.
        return new OneoffTask.Builder()
                .setExecutionWindow(0, 30)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
    }

    @Override
    public TaskBase getTask() {
        return new NotificationBuildTask();
    }
}
