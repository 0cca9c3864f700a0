package co.ronash.pushe.log;

/**
 * Receives every record that Logger dispatches once it is in Logger's handler list.
 */
public interface LogHandler {
    void onLog(LogRecord logRecord);
}
