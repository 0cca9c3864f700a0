/*
 * Checks that a formatted warning and a logged exception both reach a handler added to the logger,
 * and that the warning also reaches logcat under the Pushe tag at WARN level.
 */
package co.ronash.pushe.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import co.ronash.pushe.log.handlers.MemoryLogHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    @Test
    public void recordsReachLogcatAndRegisteredHandlers() {
        Context context = RuntimeEnvironment.getApplication();
        MemoryLogHandler handler = new MemoryLogHandler(context);
        IllegalStateException crash = new IllegalStateException("boom");
        Logger.getInstance().getHandlers().add(handler);
        // The handler is removed in finally, so the shared logger's handler list is back as it was
        // for other tests even if logging throws.
        try {
            Logger.warning("Invalid type %s", "x");
            ExceptionCatcher.getInstance(context).logException(crash);
        } finally {
            Logger.getInstance().getHandlers().remove(handler);
        }
        List<LogRecord> records = handler.getLogMessages();
        assertTrue(records.stream().anyMatch(r -> r.getLevel() == LogLevel.WARNING
                && r.getFormattedMessage().equals("Invalid type x")));
        // The exception record is matched by identity on its throwable, and its message only has
        // to start with the exception's own message.
        assertTrue(records.stream().anyMatch(r -> r.getThrowable() == crash && r.getMessage().startsWith("boom")));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Pushe").stream()
                .filter(i -> i.msg.equals("Invalid type x")).findFirst().get();
        assertEquals(Log.WARN, item.type);
    }
}
