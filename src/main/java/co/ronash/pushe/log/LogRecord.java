/*
 * Holds one log entry, built by chaining setters that each return the same record. The getters for
 * level, message, arguments and extras fill in a default the first time they find the field unset
 * and store it: INFO, an empty string, an empty array and a new LogData. The timestamp stays 0
 * unless it is set. getHeader and getFormattedMessage combine these values into display text.
 */
package co.ronash.pushe.log;

import java.util.MissingFormatArgumentException;

public class LogRecord {
    private LogData extras;
    private LogLevel level;
    private String message;
    private Object[] arguments;
    private String tag;
    private long timestamp;
    private Throwable throwable;

    public LogRecord() {
    }

    public LogRecord setLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    public LogLevel getLevel() {
        if (this.level == null) {
            this.level = LogLevel.INFO;
        }
        return this.level;
    }

    public LogRecord setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        if (this.message == null) {
            this.message = "";
        }
        return this.message;
    }

    public LogRecord setArguments(Object[] arguments) {
        this.arguments = arguments;
        return this;
    }

    public Object[] getArguments() {
        if (this.arguments == null) {
            this.arguments = new Object[0];
        }
        return this.arguments;
    }

    /**
     * Falls back to the raw message only when a placeholder has no matching argument. For example,
     * "id %d" with no arguments returns "id %d" unchanged. Other formatting errors are still
     * thrown.
     */
    public String getFormattedMessage() {
        try {
            return String.format(getMessage(), getArguments());
        } catch (MissingFormatArgumentException e) {
            return getMessage();
        }
    }

    public LogRecord setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public LogRecord setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LogRecord setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public Throwable getThrowable() {
        return this.throwable;
    }

    // Defaults to "[Level] formatted message" when no tag was set.
    public String getHeader() {
        // The built header is cached in tag, so later calls keep the first result even if the
        // message or level change. If the level's toString is "INFO", the header reads "[Info] "
        // followed by the formatted message.
        if (this.tag == null) {
            String lowerCaseLevel = getLevel().toString().toLowerCase();
            this.tag = String.format("[%c%s] %s", new Object[]{Character.valueOf(Character.toUpperCase(lowerCaseLevel.charAt(0))), lowerCaseLevel.substring(1), getFormattedMessage()});
        }
        return this.tag;
    }

    public LogData getExtras() {
        if (this.extras == null) {
            this.extras = new LogData();
        }
        return this.extras;
    }

    public LogRecord setExtras(LogData extras) {
        this.extras = extras;
        return this;
    }

    public LogRecord withStackTrace() {
        // Replaces any throwable set earlier with one that records the stack at the point of this
        // call.
        this.throwable = new LogException();
        return this;
    }
}
