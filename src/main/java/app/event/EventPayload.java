package app.event;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

import java.io.Serializable;
import java.util.UUID;

import org.json.JSONObject;

/**
 * An event payload that can be enqueued to be sent to Sentry.
 */
public class EventPayload implements Serializable {
  /**
   * When set, methods of this class forward to this object instead of running their own bodies.
   * The field is volatile so that every thread sees a new value.
   */
  public static transient volatile IncrementalChange $change;

  /**
   * The Event JSON
   */
  private String json;
  /**
   * the uuid
   */
  private UUID eventId;

  /**
   * Creates a payload based on a {@link EventBuilder}
   *
   * @param eventBuilder the Event Builder
   */
  public EventPayload(EventBuilder eventBuilder) {
    // The builder's data is turned into JSON now, so later changes to the builder do not reach
    // this payload.
    this.initFromEvent(eventBuilder);
  }

  EventPayload(Object[] args, InstantReloadException ire) {
    this.initFromArgs(args, ire);
  }

  /**
   * This static accessor needs a non-null payload. It returns the id drawn when that payload was
   * built.
   */
  public static UUID getEventId(EventPayload payload) {
    if ($change != null) {
      return ((UUID) EventPayload.$change._access$dispatch("a.(La/a/a/m;)Ljava/util/UUID;", payload));
    }
    return payload.eventId;
  }

  // Lets Instant Run reach the Object methods of this class.
  public static Object access$super(EventPayload payload, String methodName, Object... args) throws Throwable {
    Object result;
    switch (methodName.hashCode()) {
      case -2128160755:
        result = payload.super$toString();
        break;
      case -1600833221:
        payload.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        payload.super$finalize();
        result = null;
        break;
      case -1166127280:
        payload.super$notify();
        result = null;
        break;
      case -1021472056:
        payload.super$wait(((Number) args[0]).longValue());
        result = null;
        break;
      case -712101345:
        payload.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = payload.super$getClass();
        break;
      case 244142972:
        payload.super$wait();
        result = null;
        break;
      case 1403628309: {
        int hashCode = payload.super$hashCode();
        result = new Integer(hashCode);
        break;
      }
      case 1814730534: {
        boolean equals = payload.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
      case 2025021518:
        result = payload.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          methodName,
          Integer.valueOf(methodName.hashCode()),
          "a/a/a/m"));
    }
    return result;
  }

  public String getJson() {
    if ($change != null) {
      return ((String) EventPayload.$change._access$dispatch("a.()Ljava/lang/String;", this));
    }
    return json;
  }

  @Override
  public boolean equals(Object o) {
    if ($change != null) {
      return ((Boolean) EventPayload.$change
        ._access$dispatch("equals.(Ljava/lang/Object;)Z", this, o)).booleanValue();
    }
    // Equality rests on eventId alone; the JSON is never compared. A payload without an id equals
    // nothing, not even itself.
    if (!(o instanceof EventPayload)) return false;
    EventPayload payload = (EventPayload) o;

    if (eventId == null || payload.eventId == null) return false;

    return eventId.equals(payload.eventId);
  }

  @Override
  public int hashCode() {
    if ($change != null) {
      return ((Integer) EventPayload.$change._access$dispatch("hashCode.()I", this)).intValue();
    }
    // Matches equals, so a payload read back from its file finds the original in a hash set.
    return eventId == null ? 0 : eventId.hashCode();
  }

  /**
   * Builds an EventPayload from a sentry event builder.
   */
  private void initFromEvent(EventBuilder eventBuilder) {
    // While a replacement is installed, construction is split into an argument step and a body
    // step, both supplied by $change.
    if ($change != null) {
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = eventBuilder;
      Object[] initArgs = (Object[]) EventPayload.$change
        ._access$dispatch("init$args.([Ljava/lang/Object;La/a/a/j;)Ljava/lang/Object;", args);
      EventBuilder dispatchedBuilder = (EventBuilder) args[1];
      initFromArgs(initArgs, null);
      EventPayload.$change._access$dispatch("init$body.(La/a/a/m;La/a/a/j;)V", this, dispatchedBuilder);
      return;
    }
    // The JSON string is fixed here, and it is what travels when the payload is serialized.
    this.json = new JSONObject(EventBuilder.getData(eventBuilder)).toString();
    // Every construction draws a fresh random id, so two payloads built from the same builder are
    // never equal.
    this.eventId = UUID.randomUUID();
  }

  // Runs the constructor that Instant Run selected by its signature.
  private void initFromArgs(Object[] args, InstantReloadException ire) {
    // Any throwable, checked ones included, leaves unwrapped through rethrow$.
    try {
      String signature = (String) args[0];
      switch (signature.hashCode()) {
        case -1968665286:
          break;
        case -1165512137:
          initFromEvent((EventBuilder) args[1]);
          break;
        default:
          throw new InstantReloadException(String.format(
            "String switch could not find '%s' with hashcode %s in %s",
            signature,
            Integer.valueOf(signature.hashCode()),
            "a/a/a/m"));
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  /**
   * Casting to the type parameter lets a checked exception escape without a throws clause. The
   * RuntimeException return type only lets callers write throw rethrow$(...); this method never
   * returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    throw (T) thrown;
  }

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
