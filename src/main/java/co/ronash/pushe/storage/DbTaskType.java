package co.ronash.pushe.storage;

/**
 * The queue a stored task row belongs to (column task_type).
 */
public enum DbTaskType {
    DB_TASK_TYPE_NETWORK(1),
    DB_TASK_TYPE_NONE_NETWORK(2),
    DB_TASK_TYPE_PENDING(3);

    private final int value;

    DbTaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
