package co.ronash.pushe.task;

import co.ronash.pushe.notification2.GcmNotificationTaskBuilder;
import co.ronash.pushe.notification2.GcmRegisterTaskBuilder;
import co.ronash.pushe.notification2.NotificationHandleTaskBuilder;
import co.ronash.pushe.notification2.ServerRegisterScheduler;
import co.ronash.pushe.notification2.SubscribeScheduler;
import co.ronash.pushe.notification2.UpstreamSendScheduler;

/**
 * The kinds of task, each with the provider that builds its task and its scheduling. ASYNC_TASK
 * (BackgroundTask) has none.
 */
public enum TaskType {
    ASYNC_TASK(null),
    GCM_REGISTER(new GcmRegisterTaskBuilder()),
    PUSHE_REGISTER(new ServerRegisterScheduler()),
    NOTIFICATION_BUILD(new GcmNotificationTaskBuilder()),
    SUBSCRIBE(new SubscribeScheduler()),
    UPSTREAM_SEND(new UpstreamSendScheduler()),
    NOTIFICATION_HANDLE(new NotificationHandleTaskBuilder());

    private final TaskProvider provider;

    TaskType(TaskProvider provider) {
        this.provider = provider;
    }

    public TaskProvider getProvider() {
        return provider;
    }
}
