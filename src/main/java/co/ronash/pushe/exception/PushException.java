/*
 * A checked exception with an optional detail message and cause, instrumented for Instant Run.
 * Each public constructor calls the parent constructor first. When a patch is loaded in $change,
 * it then hands the arguments to init$args and the new instance to init$body. The package-private
 * constructor lets the reload runtime build an instance from an argument array: detailMessage
 * picks the message before the super call, and a switch then attaches a cause. access$super and
 * the super$ helpers expose the inherited Throwable and Object methods on an instance.
 */
package co.ronash.pushe.exception;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PushException extends Exception {
    // Instant Run patch for this class, set by the runtime when a new version is loaded
    public static transient volatile IncrementalChange $change;

    /**
     * Without a patch this behaves as Exception(), with no message and no cause.
     */
    public PushException() {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[1];
            args[0] = args;
            change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args);
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lco/ronash/pushe/e/a;)V", this);
        }
    }

    public PushException(String message) {
        // The detail message is fixed here, before any patch code runs; a patch only sees the
        // arguments afterwards.
        super(message);
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = message;
            change._access$dispatch("init$args.([Ljava/lang/Object;Ljava/lang/String;)Ljava/lang/Object;", args);
            // Read back because init$args may replace slot 1. init$body receives that value, while
            // getMessage still reports the one passed to super.
            message = (String) args[1];
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lco/ronash/pushe/e/a;Ljava/lang/String;)V", this, message);
        }
    }

    // The detail message must be chosen before the super call, the cause is attached afterwards
    PushException(Object[] os, InstantReloadException reloadException) {
        // Worked cases: for key hash 1409617481 the message is os[1] and the cause is os[2]. For
        // 570863955 the cause is os[1], and the message is its toString, or null when that cause
        // is null. The other known keys set only a message or nothing.
        super(detailMessage(os));
        try {
            String s = (String) os[0];
            switch (s.hashCode()) {
                case -1742178307:
                    break;
                case -1065253645:
                    break;
                case 570863955:
                    // initCause may succeed only once per Throwable. It works here because
                    // super(String) set no cause, and it throws IllegalArgumentException if the
                    // cause is this instance.
                    initCause((Throwable) os[1]);
                    break;
                case 1339810786:
                    break;
                case 1409617481:
                    initCause((Throwable) os[2]);
                    break;
                case 1459132716:
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "co/ronash/pushe/e/a"));
            }
        } catch (Throwable undeclared$) {
            // Any failure leaves through rethrow$ unchanged, including the InstantReloadException
            // for an unknown key and a ClassCastException from a wrongly typed slot.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Runs before the object exists, because super must be the first call. Three keys carry the
     * message in os[1], one key carries a cause whose toString becomes the message, and every
     * other key yields null. os[0] must be a non-null String, or this throws.
     */
    private static String detailMessage(Object[] os) {
        String s = (String) os[0];
        switch (s.hashCode()) {
            case -1742178307:
            case 1409617481:
            case 1459132716:
                return (String) os[1];
            case 570863955:
                {
                    Throwable cause = (Throwable) os[1];
                    return cause == null ? null : cause.toString();
                }
            default:
                return null;
        }
    }

    /**
     * Matches s by hashCode like DeviceProfile.access$super, but it also reaches the inherited
     * Throwable methods: messages, cause, stack trace, suppressed exceptions and the three
     * printStackTrace forms. Void calls return null, and hashCode and equals come back boxed. An
     * unknown key throws InstantReloadException naming the key and its hash.
     */
    public static Object access$super(PushException instance, String s, Object... os) throws Throwable {
        Object o;
        switch (s.hashCode()) {
            case -2128160755:
                o = instance.super$toString();
                break;
            case -1600833221:
                instance.super$wait(((Number) os[0]).longValue(), ((Number) os[1]).intValue());
                o = null;
                break;
            case -1554832987:
                instance.super$finalize();
                o = null;
                break;
            case -1166127280:
                instance.super$notify();
                o = null;
                break;
            case -1021472056:
                instance.super$wait(((Number) os[0]).longValue());
                o = null;
                break;
            case -947073615:
                instance.super$printStackTrace();
                o = null;
                break;
            case -926732344:
                o = instance.super$getMessage();
                break;
            case -900819737:
                instance.super$setStackTrace((StackTraceElement[]) os[0]);
                o = null;
                break;
            case -796114471:
                instance.super$addSuppressed((Throwable) os[0]);
                o = null;
                break;
            case -712101345:
                instance.super$notifyAll();
                o = null;
                break;
            case -600859878:
                o = instance.super$initCause((Throwable) os[0]);
                break;
            case -192100763:
                o = instance.super$getSuppressed();
                break;
            case -98975329:
                o = instance.super$getCause();
                break;
            case 201261558:
                o = instance.super$getClass();
                break;
            case 244142972:
                instance.super$wait();
                o = null;
                break;
            case 485227564:
                instance.super$printStackTrace((PrintWriter) os[0]);
                o = null;
                break;
            case 1083380861:
                o = instance.super$getStackTrace();
                break;
            case 1403628309:
                {
                    int hashCode = instance.super$hashCode();
                    o = new Integer(hashCode);
                    break;
                }
            case 1405970615:
                o = instance.super$getLocalizedMessage();
                break;
            case 1575049727:
                instance.super$printStackTrace((PrintStream) os[0]);
                o = null;
                break;
            case 1814730534:
                {
                    boolean equals = instance.super$equals(os[0]);
                    o = new Boolean(equals);
                    break;
                }
            case 1821098161:
                o = instance.super$fillInStackTrace();
                break;
            case 2025021518:
                o = instance.super$clone();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "co/ronash/pushe/e/a"));
        }
        return o;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast checks nothing, so the throwable keeps its own type. The return type
        // only serves the throw rethrow$(...) form used in the constructor.
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls the inherited Throwable or Object method directly, bypassing
     * overrides, and is reached through access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long p0, int p1) throws InterruptedException {
        super.wait(p0, p1);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long p0) throws InterruptedException {
        super.wait(p0);
    }

    private void super$printStackTrace() {
        super.printStackTrace();
    }

    private String super$getMessage() {
        return super.getMessage();
    }

    private void super$setStackTrace(StackTraceElement[] p0) {
        super.setStackTrace(p0);
    }

    private void super$addSuppressed(Throwable p0) {
        super.addSuppressed(p0);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Throwable super$initCause(Throwable p0) {
        return super.initCause(p0);
    }

    private Throwable[] super$getSuppressed() {
        return super.getSuppressed();
    }

    private Throwable super$getCause() {
        return super.getCause();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private void super$printStackTrace(PrintWriter p0) {
        super.printStackTrace(p0);
    }

    private StackTraceElement[] super$getStackTrace() {
        return super.getStackTrace();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private String super$getLocalizedMessage() {
        return super.getLocalizedMessage();
    }

    private void super$printStackTrace(PrintStream p0) {
        super.printStackTrace(p0);
    }

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Throwable super$fillInStackTrace() {
        return super.fillInStackTrace();
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
