/*
 * Reports facts about the running device: platform, phone or tablet, model, manufacturer, OS
 * release and screen size in pixels, read from Build constants and from the resources of the
 * Context passed at construction. Each public getter, and the constructor, first checks the
 * Instant Run field $change and forwards the call to a loaded patch by a descriptor string;
 * otherwise the local code runs. access$super and the super$ helpers expose Object's own methods
 * on an instance.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class DeviceProfile {
    // Instant Run patch for this class, set by the runtime when a new version is loaded
    public static transient volatile IncrementalChange $change;

    /**
     * The only instance state; it is assigned during construction and no getter writes it.
     */
    private Context context;

    public DeviceProfile(Context context) {
        this.initWithContext(context);
    }

    /**
     * Used by the reload runtime: os[0] is a key that initDispatch matches to choose a constructor
     * body, and os[1] carries its argument.
     */
    DeviceProfile(Object[] os, InstantReloadException reloadException) {
        this.initDispatch(os, reloadException);
    }

    /**
     * Matches the key s by hashCode, and each known hash runs one super$ helper. Void calls return
     * null, and int or boolean results come back boxed. The wait arguments may be any Number and
     * are narrowed to long and int. An unknown key throws InstantReloadException naming the key
     * and its hash.
     */
    public static Object access$super(DeviceProfile instance, String s, Object... os) throws Throwable {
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
            case -712101345:
                instance.super$notifyAll();
                o = null;
                break;
            case 201261558:
                o = instance.super$getClass();
                break;
            case 244142972:
                instance.super$wait();
                o = null;
                break;
            case 1403628309:
                {
                    int hashCode = instance.super$hashCode();
                    o = new Integer(hashCode);
                    break;
                }
            case 1814730534:
                {
                    boolean equals = instance.super$equals(os[0]);
                    o = new Boolean(equals);
                    break;
                }
            case 2025021518:
                o = instance.super$clone();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "co/ronash/pushe/d/e"));
        }
        return o;
    }

    public Platform getPlatform() {
        // $change is volatile, so it is read once into a local; the null check and the dispatch
        // then use the same patch even if the field changes in between. The other getters follow
        // the same pattern.
        IncrementalChange change = $change;
        // Without a patch this is the constant ANDROID; nothing on the device is read.
        return change != null ? (Platform) change._access$dispatch("a.()Lco/ronash/pushe/d/g;", this) : Platform.ANDROID;
    }

    // Large and extra-large screen layouts count as tablets
    public DeviceType getDeviceType() {
        IncrementalChange change = $change;
        // The mask keeps only the size bits of screenLayout. A normal screen gives 2, which is
        // below SCREENLAYOUT_SIZE_LARGE (3), so PHONE; large (3) and xlarge (4) give TABLET; an
        // undefined size (0) gives PHONE.
        return change != null ? (DeviceType) change._access$dispatch("b.()Lco/ronash/pushe/d/f;", this) : (this.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? DeviceType.TABLET : DeviceType.PHONE;
    }

    public String getModel() {
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("c.()Ljava/lang/String;", this) : Build.MODEL;
    }

    public String getManufacturer() {
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("d.()Ljava/lang/String;", this) : Build.MANUFACTURER;
    }

    public String getOsVersion() {
        IncrementalChange change = $change;
        return change != null ? (String) change._access$dispatch("e.()Ljava/lang/String;", this) : Build.VERSION.RELEASE;
    }

    public Point getScreenSize() {
        IncrementalChange change = $change;
        if (change != null) {
            return (Point) change._access$dispatch("f.()Landroid/graphics/Point;", this);
        } else {
            // A new Point is made on each call, so a caller may change it without affecting later
            // results.
            Point point = new Point();
            DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
            point.set(displayMetrics.widthPixels, displayMetrics.heightPixels);
            return point;
        }
    }

    /**
     * With a patch, the patch first receives args and may replace slot 1, so the context is read
     * back from it. The array it returns goes to initDispatch, and then init$body runs on this
     * instance.
     */
    private void initWithContext(Context context) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = context;
            Object dispatched = change._access$dispatch("init$args.([Ljava/lang/Object;Landroid/content/Context;)Ljava/lang/Object;", args);
            context = (Context) args[1];
            this.initDispatch((Object[]) dispatched, null);
        }

        if (change != null) {
            change._access$dispatch("init$body.(Lco/ronash/pushe/d/e;Landroid/content/Context;)V", this, context);
        } else {
            // Without a patch the context is kept as given, with no null check. getDeviceType()
            // and getScreenSize() read resources through it.
            this.context = context;
        }
    }

    /**
     * Chooses a constructor body by the hashCode of os[0]. One key does nothing and leaves context
     * unset; the other runs initWithContext with os[1]. Any other key throws
     * InstantReloadException, and the catch passes every throwable on through rethrow$.
     */
    private void initDispatch(Object[] os, InstantReloadException reloadException) {
        try {
            String s = (String) os[0];
            switch (s.hashCode()) {
                case -1968665286:
                    break;
                case -269099822:
                    this.initWithContext((Context) os[1]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "co/ronash/pushe/d/e"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing, so the throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Each super$ helper calls Object's method of that name directly, bypassing overrides, and is
     * reached through access$super.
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

    private boolean super$equals(Object p0) {
        return super.equals(p0);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
