package co.ronash.pushe.log;

/**
 * Exception created only to carry the stack trace of the place where a log record was built.
 */
public class LogException extends Exception {

    /**
     * Carries no message; only the stack trace captured at construction matters.
     */
    public LogException() {
        super();
    }
}
