package co.ronash.pushe.task;

/**
 * Implementations return the TaskBase instance this object supplies.
 */
public abstract class TaskProvider {
    public abstract TaskBase getTask();
}
