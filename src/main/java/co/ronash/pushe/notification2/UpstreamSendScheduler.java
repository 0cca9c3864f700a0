/*
 * Supplies the scheduled job that runs UpstreamSendTask: a one-off task that needs a connected
 * network and stays pending across reboots once scheduled.
 */
package co.ronash.pushe.notification2;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

public class UpstreamSendScheduler extends TaskProvider implements ScheduledTaskProvider {

    /**
     * One-off run between 20 and 30 seconds after scheduling, kept across device reboots.
     */
    @Override
    public Task.Builder createTaskBuilder() {
        // Both window bounds count seconds from scheduling, and the connected-network requirement
        // applies on top of the window.
        return new OneoffTask.Builder()
                .setExecutionWindow(20L, 30L)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
    }

    @Override
    public TaskBase getTask() {
        return new UpstreamSendTask();
    }
}
