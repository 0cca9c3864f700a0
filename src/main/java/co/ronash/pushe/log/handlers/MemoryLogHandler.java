/*
 * Collects each LogRecord passed to onLog in an in-memory list, in arrival order, and
 * getLogMessages returns that list.
 */
package co.ronash.pushe.log.handlers;

import android.content.Context;

import co.ronash.pushe.log.LogHandler;
import co.ronash.pushe.log.LogRecord;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.ArrayList;
import java.util.List;

public class MemoryLogHandler implements LogHandler
{
    public static transient volatile IncrementalChange $change;
    /**
     * This class only ever appends; getLogMessages hands out this same list, so a caller sees
     * later additions and any change it makes.
     */
    private List<LogRecord> mLogMessages;

    public MemoryLogHandler(final Context context) {
        this.mLogMessages = new ArrayList<LogRecord>();
    }

    public List<LogRecord> getLogMessages() {
        final IncrementalChange $change = MemoryLogHandler.$change;
        if ($change != null) {
            return (List)$change._access$dispatch("getLogMessages.()Ljava/util/List;", new Object[] { this });
        }
        return this.mLogMessages;
    }

    @Override
    public void onLog(final LogRecord logRecord) {
        final IncrementalChange $change = MemoryLogHandler.$change;
        if ($change != null) {
            $change._access$dispatch("onLog.(Lco/ronash/pushe/log/c;)V", new Object[] { this, logRecord });
            return;
        }
        // ArrayList accepts null and repeated records, so each call adds exactly one entry,
        // whatever the record holds.
        this.mLogMessages.add(logRecord);
    }
}
