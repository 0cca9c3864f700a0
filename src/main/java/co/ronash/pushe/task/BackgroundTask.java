package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.notification3.Payload;

import java.util.UUID;

public abstract class BackgroundTask extends TaskBase {
    private String id;

    public BackgroundTask() {
        // Keeps the first 10 characters of a random UUID string: 8 hex digits, a hyphen and 1 hex
        // digit.
        setId(UUID.randomUUID().toString().substring(0,10));
    }

    @Override
    public int run(Context context, Payload payload) {
        doWork(context);
        // Always returns 0 once doWork returns.
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.ASYNC_TASK;
    }

    public abstract void doWork(Context context);

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
