package co.ronash.pushe;

import android.content.Context;

import co.ronash.pushe.log.ExceptionCatcher;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification4.GcmTokenManager;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

/**
 * The library's public entry points.
 */
public class Pushe {

    /**
     * The start the app calls once: logging, the exception catcher, then registration by token
     * state (0: no GCM token yet, 1: token not yet registered with Pushe, 2: registered). A
     * registered device reports the app open instead; a new registration does so itself.
     */
    public static void initialize(Context context) {
        Context appContext = context.getApplicationContext();
        Logger.init(appContext);
        ExceptionCatcher catcher = ExceptionCatcher.getInstance(appContext);
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        if (previous != catcher) {
            catcher.setDefaultHandler(previous);
            ExceptionCatcher.install(appContext);
        }
        GcmTokenManager tokenManager = new GcmTokenManager(appContext);
        if (!tokenManager.isRegistrationEnabled()) {
            return;
        }
        int state = PushConfig.getInstance(appContext).getTokenState();
        if (state == 0) {
            tokenManager.requestGcmRegister();
        } else if (state == 1) {
            TaskManager.getInstance().schedule(appContext, TaskType.PUSHE_REGISTER);
        } else {
            TaskManager.getInstance().runTask(appContext, new AppOpenTask());
        }
    }

    public static void subscribe(Context context, String topic) {
        scheduleSubscription(context, "subscribe", topic);
    }

    public static void unsubscribe(Context context, String topic) {
        scheduleSubscription(context, "unsubscribe", topic);
    }

    private static void scheduleSubscription(Context context, String action, String topic) {
        Payload payload = new Payload();
        payload.put("task_action", action);
        payload.put("topics", topic);
        TaskManager.getInstance().schedule(context, TaskType.SUBSCRIBE, payload);
    }
}
