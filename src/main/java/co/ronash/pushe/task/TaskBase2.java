package co.ronash.pushe.task;

/**
 * Implementations return the TaskBase instance this object supplies.
 */
public abstract class TaskBase2 {
    public abstract TaskBase getTask();
}
