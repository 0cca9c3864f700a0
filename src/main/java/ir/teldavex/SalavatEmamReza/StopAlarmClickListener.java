/*
 * Handles a click on the alarm screen by stopping the activity's media player and then finishing
 * the activity passed to the constructor. Each method first reads the static $change field. A
 * non-null value takes over the call through _access$dispatch with a signature string, and the
 * local body is skipped. resolveInitTarget checks constructor signatures by hash code for that
 * path, and access$super forwards hashed names to the Object methods. rethrow$ lets both pass on
 * any Throwable unchanged.
 */
package ir.teldavex.SalavatEmamReza;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Click listener that stops the player returned by ActivityAlarmScreen.getPlayer and then
 * finishes the enclosing activity.
 */
public class StopAlarmClickListener implements View.OnClickListener
{
    /**
     * Static and volatile, so one write changes the behaviour of every instance at its next call;
     * null leaves the local code in charge.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * The activity whose player is stopped and which is finished on click; it is assigned once in
     * the constructor.
     */
    public final ActivityAlarmScreen activity;

    public StopAlarmClickListener(ActivityAlarmScreen activity)
    {
        IncrementalChange change = $change;
        // The field is assigned before any dispatch, so activity is set even when a patch replaces
        // the constructor body.
        this.activity = activity;
        if (change != null)
        {
            // The array carries itself in slot 0 and the activity in slot 1. Slot 1 is read again
            // after the init dispatch, and its value then is passed to the body dispatch.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            Object[] result = (Object[])change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)Ljava/lang/Object;", args);
            activity = (ActivityAlarmScreen)args[1];
            // The call is kept for its signature check alone, and the returned activity is unused.
            // An unrecognised hash throws InstantReloadException from the constructor.
            resolveInitTarget(result);
            change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen$1;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)V", this, activity);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The local copy makes the null test and the dispatch use the same $change value.
        IncrementalChange change = $change;
        if (change != null)
            change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
        else
        {
            // getPlayer(activity) must return a player here, since stop is called on its result
            // directly. Playback is stopped before finish is called.
            ActivityAlarmScreen.getPlayer(activity).stop();
            activity.finish();
        }
    }

    /**
     * Dispatch-path constructor that takes the activity from the args array; the exception
     * parameter is not used.
     */
    StopAlarmClickListener(Object[] args, InstantReloadException e)
    {
        this.activity = resolveInitTarget(args);
    }

    // Picks the activity for the constructor selected by the reloaded code, or fails for an unknown one.
    private static ActivityAlarmScreen resolveInitTarget(Object[] args)
    {
        try
        {
            String signature = (String)args[0];
            // Just two hashes are matched, one returning null and one returning the activity from
            // slot 1. Anything else raises InstantReloadException with the signature, its hash and
            // the class path.
            switch (signature.hashCode())
            {
            case -1968665286:
                return null;
            case -277876107:
                return (ActivityAlarmScreen)args[1];
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$1"));
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow$ throws the original Throwable, so the default case's exception reaches the
            // caller unwrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Runs the Object method chosen by the hash of s on instance o, with its arguments in os.
     * Methods without a result return null, and the int and boolean results are boxed before they
     * are returned.
     */
    public static Object access$super(StopAlarmClickListener o, String s, Object... os)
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
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$1"));
            }
            return result;
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Since T is erased, the cast never fails and any Throwable, checked or unchecked, is thrown
     * without being declared.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

    /**
     * These helpers call the Object implementations so that access$super can reach them through o.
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
