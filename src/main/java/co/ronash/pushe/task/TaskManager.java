package co.ronash.pushe.task;

import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PusheWrapperException;
import co.ronash.pushe.service.FallbackGcmTaskRunner;

import com.google.android.gms.gcm.OneoffTask;
import com.google.android.gms.gcm.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs BackgroundTask jobs in the background and schedules tasks through the fallback TaskScheduler. A
 * task's tag is its type's name, a colon and its payload as JSON, so the same type with the same
 * payload replaces a waiting one and the tag alone rebuilds the task.
 */
public class TaskManager {
    private static volatile TaskManager instance;
    private final Executor executor = Executors.newCachedThreadPool();
    private final Map<String, BackgroundTask> asyncTasks = new ConcurrentHashMap<>();

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void runTask(final Context context, final BackgroundTask task) {
        executor.execute(new TaskRunnable(context, task));
    }

    public void schedule(Context context, TaskType type) {
        schedule(context, type, null);
    }

    public void schedule(Context context, TaskType type, Payload payload) {
        Task task = ((ScheduledTaskProvider) type.getProvider()).createTaskBuilder()
                .setTag(createTag(type, payload))
                .build();
        runTask(context, new GcmTaskHandler(this, false, task));
    }

    /**
     * A BackgroundTask can't be rebuilt from its tag, so it waits here until its handler hands it to the
     * runner.
     */
    public void schedule(Context context, BackgroundTask task) {
        String tag = TaskType.ASYNC_TASK.name() + ":" + task.getId();
        asyncTasks.put(tag, task);
        runTask(context, new GcmTaskHandler(this, true, new OneoffTask.Builder().setTag(tag).build()));
    }

    /**
     * The intent that runs the task of this type with this payload once, when a PendingIntent
     * starts it.
     */
    public Intent createIntent(Context context, TaskType type, Payload payload) {
        Intent intent = new Intent(context, FallbackGcmTaskRunner.class);
        intent.setAction("co.ronash.pushe.ACTION_TASK_READY");
        intent.putExtra("task_tag", createTag(type, payload));
        return intent;
    }

    /**
     * Returns null for a tag whose task can't be had (an async task no longer in memory).
     */
    public BackgroundTask createTask(Context context, String tag) {
        int split = tag.indexOf(':');
        TaskType type = TaskType.valueOf(tag.substring(0, split));
        if (type == TaskType.ASYNC_TASK) {
            return asyncTasks.remove(tag);
        }
        String data = tag.substring(split + 1);
        Payload payload = null;
        if (!data.isEmpty()) {
            try {
                payload = Payload.parse(data);
            } catch (PusheWrapperException e) {
                Logger.warning("Invalid payload in task tag " + tag, e);
                return null;
            }
        }
        return new ScheduledTask(type.getProvider().getTask(), payload);
    }

    private String createTag(TaskType type, Payload payload) {
        return type.name() + ":" + (payload == null ? "" : payload.toJsonString());
    }
}
