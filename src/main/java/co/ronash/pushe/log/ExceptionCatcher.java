/*
 * Routes uncaught exceptions on the thread that calls install through a single shared handler. A
 * throwable is logged only when some stack frame belongs to a class under the library's own
 * package prefix. The log record is tagged with the first frame outside the platform and logging
 * packages and is sent through Logger. Any other throwable is passed to whatever handler was
 * stored with setDefaultHandler, so that method must have been called before such an exception
 * arrives.
 */
package co.ronash.pushe.log;

import android.content.Context;
import android.util.Log;

import java.util.Date;

public class ExceptionCatcher implements Thread.UncaughtExceptionHandler {
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile ExceptionCatcher instance = null;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    public ExceptionCatcher(Context context) {
        this.context = context;
    }

    /**
     * The first caller's context wins: later calls return the existing instance and ignore their
     * argument. The application context is stored rather than the caller's.
     */
    public static ExceptionCatcher getInstance(Context context) {
        if (instance == null) {
            synchronized (ExceptionCatcher.class) {
                if (instance == null) {
                    instance = new ExceptionCatcher(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    // First frame outside the platform and logging packages, else the top frame.
    private StackTraceElement findAppElement(StackTraceElement[] stackTrace) {
        int i = 0;
        while (i < stackTrace.length) {
            String className = stackTrace[i].getClassName();
            if (className.startsWith("android.") || className.startsWith("java.") || className.startsWith("dalvik.") || className.startsWith("com.android.") || className.startsWith("co.ronash.pushe.log.")) {
                i++;
            } else {
                return stackTrace[i];
            }
        }
        if (stackTrace.length > 0) {
            return stackTrace[0];
        }
        // Only reached when the trace is empty.
        return null;
    }

    public static void install(Context context) {
        // Only the current thread is changed, and an existing handler of this type is left in
        // place, so repeated calls don't replace it.
        if (!(Thread.currentThread().getUncaughtExceptionHandler() instanceof ExceptionCatcher)) {
            Thread.currentThread().setUncaughtExceptionHandler(getInstance(context));
        }
    }

    public void setDefaultHandler(Thread.UncaughtExceptionHandler handler) {
        instance.defaultHandler = handler;
    }

    public void handleUncaught(Thread thread, Throwable throwable) {
        // A library-owned throwable is logged and not forwarded, so the default handler never sees
        // it.
        if (isAppStackTrace(throwable.getStackTrace())) {
            logException(throwable);
        } else {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    public void logException(Throwable exception) {
        Log.d("Pushe", "Exception caught " + Logger.getInstance().getHandlers().size());
        Log.wtf("Pushe", "Exception caught ", exception);
        StackTraceElement targetElement = findAppElement(exception.getStackTrace());
        String tag = exception.getClass().getSimpleName();
        if (exception.getStackTrace().length > 0) {
            tag = tag + String.format(": %s.%s", targetElement.getFileName(), Integer.valueOf(targetElement.getLineNumber()));
        }
        String message;
        if (exception.getMessage() != null) {
            message = exception.getMessage();
        } else {
            message = exception.getClass().getName();
            if (targetElement != null) {
                message = message + String.format(": %s.%s", targetElement.getClassName(), targetElement.getMethodName());
            }
        }
        // Logger.init is called with the stored application context before the record is
        // dispatched.
        Logger.init(this.context);
        Logger.dispatch(new LogRecord().setTag(tag).setMessage(message + " --ExceptionCatcher class-- ").setThrowable(exception).setTimestamp(new Date().getTime()));
    }

    public boolean isAppStackTrace(StackTraceElement[] stackTrace) {
        for (int i = 0; i < stackTrace.length; i++) {
            if (stackTrace[i].getClassName().startsWith("co.ronash.pushe.")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        handleUncaught(thread, throwable);
    }
}
