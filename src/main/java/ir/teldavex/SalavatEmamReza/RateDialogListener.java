/*
 * Button listener for the rate dialog. It opens this app's own store page through a bazaar: URI
 * built from the activity's package name. After a successful launch it records the rating twice:
 * locally as the RATED boolean in G.preferences, and as a OneSignal tag. When the static $change
 * hook is set, it takes over the constructor and the click, and access$super lets it reach the
 * inherited Object methods through the private super$ helpers.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.onesignal.OneSignal;

public class RateDialogListener
        implements DialogInterface.OnClickListener {
    /**
     * Each method reads this once into a local; while it is null the listener runs its own bodies.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * Supplies the package name for the URI and serves as the context for startActivity and the
     * toast.
     */
    public final ActivityMain activity;

    public RateDialogListener(ActivityMain activity) {
        super();
        IncrementalChange incrementalChange = RateDialogListener.$change;
        this.activity = activity;
        // The hook gets the arguments, then the instance and the activity. The parameter
        // reassignment that follows leaves the field as already set.
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMain;)Ljava/lang/Object;", args);
            activity = (ActivityMain) args[1];
            incrementalChange._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$17;Lir/teldavex/SalavatEmamReza/ActivityMain;)V", this, activity);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        IncrementalChange incrementalChange = RateDialogListener.$change;
        // A set hook receives the whole click, so neither the store launch nor the RATED writes
        // happen locally.
        if (incrementalChange != null) {
            Object[] args = new Object[3];
            args[0] = this;
            args[1] = dialogInterface;
            // which is autoboxed to Integer to fit the Object array.
            args[2] = which;
            incrementalChange._access$dispatch("onClick.(Landroid/content/DialogInterface;I)V", args);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=" + activity.getPackageName()));
        // The flag and tag are written only after this returns. If no app handles bazaar:, a
        // toast says so and RATED stays unset.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_store, Toast.LENGTH_SHORT).show();
            return;
        }
        /* RATED like variable change to true in preferences */
        SharedPreferences.Editor editor = G.preferences.edit();
        editor.putBoolean("RATED", true);
        // commit writes the flag before returning, on the click's thread, so the preference is
        // stored before the tag is sent. Its boolean result is not checked.
        editor.commit();
        /* RATED like variable sent to onesignal as tag */
        OneSignal.sendTag("RATED", "true");
        return;
    }

    /**
     * Lets the hook invoke this instance's inherited Object methods. The hashCode of s selects the
     * method, and arguments come from os through Number casts. Void results become null, and int
     * or boolean results are boxed. An unmatched string throws InstantReloadException, naming the
     * string and its hash.
     */
    public static Object access$super(RateDialogListener o, String s, Object... os) {
        try {
            Object o1;
            switch (s.hashCode()) {
                case -2128160755:
                    o1 = o.super$toString();
                    break;
                case -1600833221:
                    o.super$wait(((Number) os[0]).longValue(), ((Number) os[1]).intValue());
                    o1 = null;
                    break;
                case -1554832987:
                    o.super$finalize();
                    o1 = null;
                    break;
                case -1166127280:
                    o.super$notify();
                    o1 = null;
                    break;
                case -1021472056:
                    o.super$wait(((Number) os[0]).longValue());
                    o1 = null;
                    break;
                case -712101345:
                    o.super$notifyAll();
                    o1 = null;
                    break;
                case 201261558:
                    o1 = o.super$getClass();
                    break;
                case 244142972:
                    o.super$wait();
                    o1 = null;
                    break;
                case 1403628309: {
                    int hashCode = o.super$hashCode();
                    o1 = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = o.super$equals(os[0]);
                    o1 = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    o1 = o.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$17"));
            }
            return o1;
        } catch (Throwable undeclared) {
            // Whatever the invoked method throws, checked or not, is rethrown as is through
            // rethrow$.
            throw rethrow$(undeclared);
        }
    }

    /* rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast to T lets a checked throwable escape undeclared. The declared
        // RuntimeException return is never produced.
        throw (T) thrown;
    }

    /**
     * Each super$ method forwards straight to Object's implementation for use by access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
