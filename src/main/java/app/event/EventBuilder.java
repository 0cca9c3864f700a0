package app.event;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a Sentry event from a throwable: its message, level, exception class, stack trace and time.
 */
public class EventBuilder {
  private final Map<String, Object> data = new HashMap<>();

  public EventBuilder(Throwable thrown, SeverityLevel level) {
    if (thrown.getMessage() != null) {
      data.put("message", thrown.getMessage());
    }
    data.put("level", level.getValue());
    data.put("exception", thrown.getClass().getName());
    data.put("stacktrace", Log.getStackTraceString(thrown));
    data.put("timestamp", System.currentTimeMillis());
  }

  /**
   * The event's fields, as the map that EventPayload turns into JSON.
   */
  public static Map<String, Object> getData(EventBuilder builder) {
    return builder.data;
  }
}
