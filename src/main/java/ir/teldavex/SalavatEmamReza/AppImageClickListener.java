/*
 * Handles taps on the images of other apps. It plays a click animation on the tapped view, maps
 * the view's id to an app package name, and opens that package's details page through a bazaar:
 * URI, using the owning ActivityMain. Ids that match no case keep the default package name set
 * before the switch. When the static $change hook is set, the constructor and onClick pass their
 * arguments to it, and onClick then returns without doing its own work. access$super lets that
 * hook reach the inherited Object methods through the private super$ helpers.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/* defines what should be happened when any other app image is clicked */
public class AppImageClickListener
        implements View.OnClickListener {
    /**
     * Each method reads this hook once at its start, and while it is null every method runs its
     * own body. Being volatile, a value stored from another thread is seen by the next call that
     * reads it.
     */
    public static transient volatile IncrementalChange $change;
    /**
     * This activity starts the store intent and is also the Toast context; the field is final, so
     * construction fixes it.
     */
    public final ActivityMain activity;

    public AppImageClickListener(ActivityMain activity) {
        super();
        IncrementalChange incrementalChange = AppImageClickListener.$change;
        // activity is assigned before the dispatch check, so it is set on both paths.
        this.activity = activity;
        // A set hook first receives the argument array, then the new instance and the activity.
        // Reassigning the activity parameter afterwards changes only the local parameter, not the
        // field set above.
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = activity;
            incrementalChange._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMain;)Ljava/lang/Object;", args);
            activity = (ActivityMain) args[1];
            incrementalChange._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$14;Lir/teldavex/SalavatEmamReza/ActivityMain;)V", this, activity);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        IncrementalChange incrementalChange = AppImageClickListener.$change;
        // With a hook present the whole click goes to it, so the animation, the package lookup and
        // the store launch are all skipped here.
        if (incrementalChange != null) {
            Object[] args = new Object[2];
            args[0] = this;
            args[1] = view;
            incrementalChange._access$dispatch("onClick.(Landroid/view/View;)V", args);
            return;
        }
        /** Animation of the click on the item */
        view.startAnimation(AnimationUtils.loadAnimation(G.context, R.anim.click));
        // This is the fallback target: a view whose id matches none of the cases below opens this
        // package.
        String packageName = "ir.teldavex.clocklearn";
        switch (view.getId()) {
            case R.id.imgWhatTime: {
                packageName = "ir.teldavex.whatsTheTime";
                break;
            }
            case R.id.imgAsemani2: {
                packageName = "ir.teldavex.asemani2";
                break;
            }
            case R.id.imgQuranKid: {
                packageName = "ir.teldavex.S112";
                break;
            }
            case R.id.imgFlashLight: {
                packageName = "ir.teldavex.FlashLight";
                break;
            }
            case R.id.imgEmamHosein: {
                packageName = "ir.teldavex.SalamEmamHosein";
                break;
            }
            case R.id.imgEmamReza: {
                packageName = "ir.teldavex.SalavatEmamReza";
                break;
            }
            case R.id.imgEntezar: {
                packageName = "ir.teldavex.AbsenceWidget";
                break;
            }
            case R.id.imgEmamRezaClock: {
                packageName = "ir.teldavex.EmamRezaClock";
                break;
            }
            case R.id.imgNumber: {
                packageName = "ir.teldavex.numberlearn";
                break;
            }
            case R.id.imgZekr: {
                packageName = "ir.teldavex.Zekr";
                break;
            }
            case R.id.imgAsemani: {
                packageName = "ir.teldavex.asemani";
                break;
            }
            case R.id.imgSalavat: {
                packageName = "ir.teldavex.salavat";
                break;
            }
            case R.id.imgSatgo: {
                packageName = "ir.teldavex.SayClock";
                break;
            }
            case R.id.imgDing: {
                packageName = "ir.teldavex.Ding";
                break;
            }
            case R.id.imgFatemi: {
                packageName = "ir.teldavex.fatemiye";
                break;
            }
            case R.id.imgClock: {
                packageName = "ir.teldavex.clocklearnInapp";
                break;
            }
        }
        /* place the package name in the market link */
        intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bazaar://details?id=" + packageName));
        // If no installed app handles the bazaar: scheme, a toast says so instead.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The short toast shows the no_store string resource, and the click then ends with
            // nothing else changed.
            Toast.makeText(activity, R.string.no_store, Toast.LENGTH_SHORT).show();
        }
        return;
    }

    /**
     * Lets the hook call this instance's inherited Object methods, which it cannot reach through
     * super itself. The hashCode of s picks the method, and os carries its arguments, with numbers
     * unboxed through Number. Void methods yield null, and int or boolean results are boxed. A
     * string that matches no case throws InstantReloadException, whose message holds the string
     * and its hash.
     */
    public static Object access$super(AppImageClickListener o, String s, Object... os) {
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
                            s, Integer.valueOf(s.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$14"));
            }
            return o1;
        } catch (Throwable undeclared) {
            // Any throwable from the called method, checked or not, leaves through rethrow$
            // unchanged rather than wrapped.
            throw rethrow$(undeclared);
        }
    }

    /* rethrows any throwable without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow$(...); the method
        // never returns normally.
        throw (T) thrown;
    }

    /**
     * Each super$ helper just forwards to the Object implementation, giving access$super one
     * private entry point per method.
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
