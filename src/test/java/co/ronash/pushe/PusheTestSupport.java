package co.ronash.pushe;

import co.ronash.pushe.task.TaskManager;

import java.lang.reflect.Field;
import java.util.concurrent.Executor;

/** Setup shared by the push library's tests: fresh singletons, and tasks run on the calling thread. */
public final class PusheTestSupport {
    private PusheTestSupport() {
    }

    public static void reset(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            Field field = c.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Each task is done when the call that ran or scheduled it returns. */
    public static void runTasksInline() throws Exception {
        Field executor = TaskManager.class.getDeclaredField("executor");
        executor.setAccessible(true);
        executor.set(TaskManager.getInstance(), (Executor) Runnable::run);
    }
}
