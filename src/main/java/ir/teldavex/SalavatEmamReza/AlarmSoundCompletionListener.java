/*
 * Ends the alarm screen once its sound has finished playing: onCompletion calls finish on the
 * ActivityAlarmScreen given to the constructor. Every method first reads the static $change field.
 * When it holds an IncrementalChange, the call goes to its _access$dispatch with a method
 * signature string, and the local body does not run. resolveInitTarget and access$super serve that
 * dispatch path: each matches a signature's hash code to a constructor result or to an Object
 * method call. rethrow$ lets both rethrow any Throwable without declaring it.
 */
package ir.teldavex.SalavatEmamReza;

import android.media.MediaPlayer;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class AlarmSoundCompletionListener implements MediaPlayer.OnCompletionListener
{
    /**
     * $change is static and volatile, so a single assignment redirects every instance of this
     * class at once. Each method sees the new value at its next call, and null means the local
     * bodies run.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * The activity whose finish is called when playback completes; it is set once, in the
     * constructor.
     */
    public final ActivityAlarmScreen activity;

    public AlarmSoundCompletionListener(ActivityAlarmScreen activity)
    {
        IncrementalChange change = $change;
        // activity is assigned first, so it holds the activity even when patched code takes over the
        // constructor.
        this.activity = activity;
        if (change != null)
        {
            // The dispatched init call gets a two-slot array: slot 0 refers to the array itself
            // and slot 1 holds the activity. Slot 1 is read back afterwards, so the body dispatch
            // uses whatever value it holds then.
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            Object[] result = (Object[])change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)Ljava/lang/Object;", args);
            activity = (ActivityAlarmScreen)args[1];
            // The returned array goes through resolveInitTarget only for its signature check, and
            // its return value is dropped. An unknown hash throws InstantReloadException out of
            // the constructor.
            resolveInitTarget(result);
            change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen$2;Lir/teldavex/SalavatEmamReza/ActivityAlarmScreen;)V", this, activity);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer)
    {
        // Copying $change into a local keeps the null check and the dispatch on the same value,
        // even if the field changes between them.
        IncrementalChange change = $change;
        if (change != null)
            change._access$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", this, mediaPlayer);
        else
            activity.finish();
    }

    /**
     * Constructor for the dispatch path; it takes the args array, and the exception parameter is
     * not read.
     */
    AlarmSoundCompletionListener(Object[] args, InstantReloadException e)
    {
        this.activity = resolveInitTarget(args);
    }

    // Picks the activity for the constructor selected by the reloaded code, or fails for an unknown one.
    private static ActivityAlarmScreen resolveInitTarget(Object[] args)
    {
        try
        {
            String signature = (String)args[0];
            // Only two hash values are accepted: one yields null and the other the activity in
            // slot 1. Any other signature throws InstantReloadException naming the signature, its
            // hash and the class path.
            switch (signature.hashCode())
            {
            case -1968665286:
                return null;
            case 491293908:
                return (ActivityAlarmScreen)args[1];
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$2"));
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow$ throws the caught Throwable itself, so an InstantReloadException from the
            // default case reaches the caller unwrapped.
            throw rethrow$(undeclared);
        }
    }

    /**
     * Lets dispatched code run the Object implementations on instance o. s is matched by hash code
     * and os carries the arguments; void methods give null, and int or boolean results are boxed.
     */
    public static Object access$super(AlarmSoundCompletionListener o, String s, Object... os)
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
                // The timeout and nanos values arrive as boxed Numbers and are narrowed with
                // longValue and intValue.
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
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s, Integer.valueOf(s.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityAlarmScreen$2"));
            }
            return result;
        }
        catch (Throwable undeclared$)
        {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable, checked or not, is thrown unchanged
     * without a throws clause on the caller. The RuntimeException return type lets callers write
     * it as a throw statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

    /**
     * Each super$ helper calls the Object implementation directly, so access$super can reach it
     * through the instance it receives.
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
