/*
 * Keeps an integer count per key in KeyStore, reached through one lazily created shared instance.
 * The static increment and getCount forward to that instance. incrementCount reads the current
 * value through getStoredCount and writes it back plus one. Each method first checks $change; when
 * it is set, the method hands its arguments to _access$dispatch and skips its own body.
 */
package co.ronash.pushe.log;

import android.content.Context;

import co.ronash.pushe.storage.KeyStore;

import com.android.tools.fd.runtime.IncrementalChange;

public class LogCounter
{
    public static transient volatile IncrementalChange $change;
    /**
     * Declared volatile so that a thread reading it in getInstance outside the lock sees a fully
     * constructed object.
     */
    private static volatile LogCounter instance;

    public static LogCounter getInstance()
    {
        IncrementalChange incrementalChange = LogCounter.$change;
        if (incrementalChange != null) {
            return (LogCounter)incrementalChange._access$dispatch("a.()Lco/ronash/pushe/log/h;");
        }
        if (LogCounter.instance == null) {
            synchronized (LogCounter.class) {
                // Checked a second time inside the lock because two threads can both pass the
                // outer null test; only the first to enter creates the instance.
                if (LogCounter.instance == null) {
                    LogCounter.instance = new LogCounter();
                }
            }
        }
        return LogCounter.instance;
    }

    public static void increment(final Context context, final String key) {
        final IncrementalChange $change = LogCounter.$change;
        if ($change != null) {
            $change._access$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { context, key });
            return;
        }
        getInstance().incrementCount(context, key);
    }

    public static int getCount(final Context context, final String key) {
        final IncrementalChange $change = LogCounter.$change;
        if ($change != null) {
            return ((Number)$change._access$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)I", new Object[] { context, key })).intValue();
        }
        return getInstance().getStoredCount(context, key);
    }

    public void incrementCount(final Context context, final String key) {
        final IncrementalChange $change = LogCounter.$change;
        if ($change != null) {
            $change._access$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)V", new Object[] { this, context, key });
            return;
        }
        // A key with no stored value reads as 0, so the first call stores 1; a stored 5 becomes 6.
        KeyStore.getInstance(context).putInt(key, this.getStoredCount(context, key) + 1);
    }

    public int getStoredCount(final Context context, final String key) {
        final IncrementalChange $change = LogCounter.$change;
        if ($change != null) {
            return ((Number)$change._access$dispatch("d.(Landroid/content/Context;Ljava/lang/String;)I", new Object[] { this, context, key })).intValue();
        }
        return KeyStore.getInstance(context).getInt(key, 0);
    }
}
