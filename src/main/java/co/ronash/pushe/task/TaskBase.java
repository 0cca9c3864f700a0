/*
 * Base for task types: subclasses run with a context and payload and report their type.
 */
package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.notification3.Payload;

public abstract class TaskBase {
    public TaskBase() {
    }

    public abstract int run(Context context, Payload payload);

    public abstract TaskType getType();

    public int getMaxRetries() {
        return -1;
    }
}
