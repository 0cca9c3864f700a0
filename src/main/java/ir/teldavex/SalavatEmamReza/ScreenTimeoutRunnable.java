/*
 * Undoes the alarm screen's wake-up state when run: it clears four window flags on the activity
 * given to the constructor, then releases the activity's wake lock if it is still held. Like the
 * other listeners of ActivityAlarmScreen, each method checks the static $change field first. When
 * $change is set, the method passes the call to _access$dispatch with a signature string and skips
 * its own body. resolveInitTarget and access$super match signature hash codes for that dispatch
 * path, and rethrow$ rethrows whatever they catch unchanged.
 */
package ir.teldavex.SalavatEmamReza;

import android.view.WindowManager;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Runnable that clears window flags on the enclosing activity and lets go of the wake lock from
 * ActivityAlarmScreen.getWakeLock.
 */
public class ScreenTimeoutRunnable implements Runnable
{
    /**
     * Shared by all instances and volatile, so setting it reroutes run and construction for every
     * object at their next call; while null, the local code runs.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * The activity whose window and wake lock run acts on; it is set once in the constructor.
     */
    public final ActivityAlarmScreen activity;

    public ScreenTimeoutRunnable(ActivityAlarmScreen activity)
    {
        IncrementalChange change = $change;
        // Assigning activity before dispatch leaves it set even if patched code replaces the body.
        this.activity = activity;
        if (change != null)
        {
            // Slot 0 of the array refers to the array itself and slot 1 holds the activity. The
            // dispatched init may leave a different value there, and that value is what the body
            // dispatch receives.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            Object[] result = (Object[])change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)Ljava/lang/Object;", args);
            activity = (ActivityAlarmScreen)args[1];
            // Only the signature check in resolveInitTarget matters here; the activity it returns
            // is discarded. An unmatched hash makes the constructor throw InstantReloadException.
            resolveInitTarget(result);
            change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen$3;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)V", this, activity);
        }
    }

    @Override
    public void run()
    {
        // Reading $change once into a local keeps the null test and the dispatch on the same
        // value.
        IncrementalChange change = $change;
        if (change != null)
            change._access$dispatch("run.()V", this);
        else
        {
            // The four clearFlags calls each remove one flag: turn screen on, keep screen on, show
            // when locked and dismiss keyguard. The flags are cleared before the wake lock is
            // checked.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            // release is reached only when getWakeLock returns a non-null wake lock that reports
            // isHeld, so an absent or already released wake lock is skipped.
            if ((ActivityAlarmScreen.getWakeLock(activity) != null) && (ActivityAlarmScreen.getWakeLock(activity).isHeld()))
                ActivityAlarmScreen.getWakeLock(activity).release();
        }
    }

    /**
     * Constructor for the dispatch path that reads the activity out of the args array; the
     * exception argument is ignored.
     */
    ScreenTimeoutRunnable(Object[] args, InstantReloadException e)
    {
        this.activity = resolveInitTarget(args);
    }

    // Picks the activity for the constructor selected by the reloaded code, or fails for an unknown one.
    private static ActivityAlarmScreen resolveInitTarget(Object[] args)
    {
        try
        {
            String signature = (String)args[0];
            // Two fixed hash values are recognised, one giving null and one giving slot 1 as the
            // activity. Every other signature ends in InstantReloadException with the signature,
            // its hash and the class path in the message.
            switch (signature.hashCode())
            {
            case -1968665286:
                return null;
            case 1260463923:
                return (ActivityAlarmScreen)args[1];
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$3"));
            }
        }
        catch (Throwable undeclared)
        {
            // The Throwable is rethrown as is, so the InstantReloadException from the default
            // branch is not wrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Gives dispatched code access to the Object implementations on o: s is matched by its hash
     * code and os supplies any arguments. Methods without a result return null, and int and
     * boolean results are boxed as Integer and Boolean.
     */
    public static Object access$super(ScreenTimeoutRunnable o, String s, Object... os)
    {
        try
        {
            Object result;
            switch (s.hashCode())
            {
            case -2128160755:
                result = o.super$toString();
                break;
            case -1600833221:
                // Both wait arguments come in as boxed Numbers and are narrowed to long and int.
                o.super$wait(((Number)os[0]).longValue(), ((Number)os[1]).intValue());
                result = null;
                break;
            case -1554832987:
                o.super$finalize();
                result = null;
                break;
            case -1166127280:
                o.super$notify();
                result = null;
                break;
            case -1021472056:
                o.super$wait(((Number)os[0]).longValue());
                result = null;
                break;
            case -712101345:
                o.super$notifyAll();
                result = null;
                break;
            case 201261558:
                result = o.super$getClass();
                break;
            case 244142972:
                o.super$wait();
                result = null;
                break;
            case 1403628309:
            {
                int hashCode = o.super$hashCode();
                result = new Integer(hashCode);
                break;
            }
            case 1814730534:
            {
                boolean equals = o.super$equals(os[0]);
                result = new Boolean(equals);
                break;
            }
            case 2025021518:
                result = o.super$clone();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$3"));
            }
            return result;
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Erasure turns the cast to T into a no-op at run time, so a checked Throwable is thrown
     * without being declared. The RuntimeException return type allows call sites to be written as
     * throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

    /**
     * The super$ helpers wrap each Object method so that access$super can call them on the
     * instance it is passed.
     */
    private String super$toString()
    {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException
    {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable
    {
        super.finalize();
    }

    private void super$notify()
    {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException
    {
        super.wait(timeout);
    }

    private void super$notifyAll()
    {
        super.notifyAll();
    }

    private Class super$getClass()
    {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException
    {
        super.wait();
    }

    private int super$hashCode()
    {
        return super.hashCode();
    }

    private boolean super$equals(Object other)
    {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
}
