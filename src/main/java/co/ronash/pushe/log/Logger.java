/*
 * Sends log records through one shared Logger. Each static level method builds a LogRecord stamped
 * with the current time and passes it to dispatch. dispatch prints one line to logcat under a
 * single tag, then hands the same record to each handler in the shared list. The handler list
 * starts empty and init adds the in-memory handler once, so records logged before init reach
 * logcat only, unless a handler was added through getHandlers.
 */
package co.ronash.pushe.log;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.log.handlers.MemoryLogHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The library's logger: each record goes to logcat at its level and to every registered
 * LogHandler. Messages are String.format patterns filled with the given arguments.
 */
public class Logger {
    private static final String TAG = "Pushe";
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built Logger
     * to other threads.
     */
    private static volatile Logger instance;
    /**
     * Copy-on-write, so dispatch can iterate it while init or a caller of getHandlers adds a
     * handler on another thread, without a ConcurrentModificationException.
     */
    private final List<LogHandler> handlers = new CopyOnWriteArrayList<>();
    /**
     * Read and written only inside the synchronized block in init, under the instance's own lock.
     */
    private boolean initialized;

    public static Logger getInstance() {
        if (instance == null) {
            synchronized (Logger.class) {
                if (instance == null) {
                    instance = new Logger();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the in-memory handler on the first call; later calls do nothing.
     */
    public static void init(Context context) {
        Logger logger = getInstance();
        // The check and the add must run under one lock; otherwise two threads could both see
        // initialized as false and register two memory handlers.
        synchronized (logger) {
            if (!logger.initialized) {
                logger.handlers.add(new MemoryLogHandler(context.getApplicationContext()));
                logger.initialized = true;
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a handler added through it receives every later
     * record.
     */
    public List<LogHandler> getHandlers() {
        return handlers;
    }

    public static void dispatch(LogRecord record) {
        // Extras and the stack trace are appended only to the logcat text; handlers receive the
        // record itself.
        String text = record.getFormattedMessage();
        if (!record.getExtras().isEmpty()) {
            text = text + " " + record.getExtras();
        }
        if (record.getThrowable() != null) {
            text = text + "\n" + Log.getStackTraceString(record.getThrowable());
        }
        Log.println(priority(record.getLevel()), TAG, text);
        for (LogHandler handler : getInstance().handlers) {
            handler.onLog(record);
        }
    }

    /**
     * FATAL, and any level not listed here, maps to Log.ASSERT, the highest logcat priority.
     */
    private static int priority(LogLevel level) {
        switch (level) {
            case DEBUG:
                return Log.DEBUG;
            case INFO:
                return Log.INFO;
            case WARNING:
                return Log.WARN;
            case ERROR:
                return Log.ERROR;
            default:
                return Log.ASSERT;
        }
    }

    private static void log(LogLevel level, String message, Object[] args, LogData data, Throwable throwable) {
        // The timestamp is taken here, before dispatch, so it records when the caller logged the
        // event.
        dispatch(new LogRecord().setLevel(level).setMessage(message).setArguments(args).setExtras(data)
                .setThrowable(throwable).setTimestamp(System.currentTimeMillis()));
    }

    public static void debug(String message, Object... args) {
        log(LogLevel.DEBUG, message, args, null, null);
    }

    public static void debug(String message, LogData data) {
        log(LogLevel.DEBUG, message, null, data, null);
    }

    public static void info(String message, Object... args) {
        log(LogLevel.INFO, message, args, null, null);
    }

    public static void info(String message, LogData data) {
        log(LogLevel.INFO, message, null, data, null);
    }

    public static void warning(String message, Object... args) {
        log(LogLevel.WARNING, message, args, null, null);
    }

    public static void warning(String message, LogData data) {
        log(LogLevel.WARNING, message, null, data, null);
    }

    public static void warning(String message, Throwable throwable) {
        log(LogLevel.WARNING, message, null, null, throwable);
    }

    public static void warning(Throwable throwable, String message, LogData data) {
        log(LogLevel.WARNING, message, null, data, throwable);
    }

    /**
     * Overwrites the level of the caller's record in place, then dispatches it; the timestamp and
     * other fields stay as the caller set them.
     */
    public static void warning(LogRecord record) {
        dispatch(record.setLevel(LogLevel.WARNING));
    }

    public static void error(Throwable throwable, String message, LogData data) {
        log(LogLevel.ERROR, message, null, data, throwable);
    }

    /**
     * Wraps the single argument in a one-element array so the message pattern can use it as its
     * only format argument.
     */
    public static void error(Throwable throwable, String message, Object arg) {
        log(LogLevel.ERROR, message, new Object[]{arg}, null, throwable);
    }

    public static void fatal(String message, Object... args) {
        log(LogLevel.FATAL, message, args, null, null);
    }

    public static void fatal(String message, LogData data) {
        log(LogLevel.FATAL, message, null, data, null);
    }

    public static void fatal(String message, Throwable throwable) {
        log(LogLevel.FATAL, message, null, null, throwable);
    }
}
