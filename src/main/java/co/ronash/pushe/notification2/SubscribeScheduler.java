/*
 * Schedules SubscribeTask as a persisted one-off task that waits for a connected network.
 */
package co.ronash.pushe.notification2;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

public class SubscribeScheduler extends TaskProvider implements ScheduledTaskProvider {

    @Override
    public Task.Builder createTaskBuilder() {
        return new OneoffTask.Builder()
                .setExecutionWindow(0, 30)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED);
    }

    @Override
    public TaskBase getTask() {
        return new SubscribeTask();
    }
}
