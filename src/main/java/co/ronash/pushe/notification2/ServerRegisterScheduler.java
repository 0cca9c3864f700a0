/*
 * Pairs a one-off, network-bound GCM task schedule with ServerRegisterTask, which does the actual
 * work.
 */
package co.ronash.pushe.notification2;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import co.ronash.pushe.task.ScheduledTaskProvider;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskProvider;

public class ServerRegisterScheduler extends TaskProvider implements ScheduledTaskProvider {

    @Override
    public Task.Builder createTaskBuilder() {
        return new OneoffTask.Builder()
                .setExecutionWindow(0, 1)
                .setPersisted(true)
                .setRequiredNetwork(Task.NETWORK_STATE_CONNECTED)
                .setUpdateCurrent(true);
    }

    @Override
    public TaskBase getTask() {
        return new ServerRegisterTask();
    }
}
