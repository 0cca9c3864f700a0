package co.ronash.pushe.task;

import co.ronash.pushe.notification2.GcmNotificationTaskBuilder;
import co.ronash.pushe.notification2.GcmRegisterTaskBuilder;
import co.ronash.pushe.notification2.NotificationHandleTaskBuilder;
import co.ronash.pushe.notification2.ServerRegisterScheduler;
import co.ronash.pushe.notification2.SubscribeScheduler;
import co.ronash.pushe.notification2.TaskScheduler;

/**
 * The kinds of task, each with the provider that builds its task and its scheduling. ASYNC_TASK
 * (Task2) has none.
 */
public enum TaskType {
    ASYNC_TASK(null),
    GCM_REGISTER(new GcmRegisterTaskBuilder()),
    PUSHE_REGISTER(new ServerRegisterScheduler()),
    NOTIFICATION_BUILD(new GcmNotificationTaskBuilder()),
    SUBSCRIBE(new SubscribeScheduler()),
    UPSTREAM_SEND(new TaskScheduler()),
    NOTIFICATION_HANDLE(new NotificationHandleTaskBuilder());

    private final TaskBase2 provider;

    TaskType(TaskBase2 provider) {
        this.provider = provider;
    }

    public TaskBase2 getProvider() {
        return provider;
    }
}
