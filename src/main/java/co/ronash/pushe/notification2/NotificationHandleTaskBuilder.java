package co.ronash.pushe.notification2;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

/**
 * One-off task that runs at once, with or without a network, to handle a click or dismiss.
 */
public class NotificationHandleTaskBuilder extends TaskProvider implements ScheduledTaskProvider {

    @Override
    public Task.Builder createTaskBuilder() {
        return new OneoffTask.Builder()
                .setExecutionWindow(0, 1)
                .setRequiredNetwork(Task.NETWORK_STATE_ANY);
    }

    @Override
    public TaskBase getTask() {
        return new NotificationHandleTask();
    }
}
