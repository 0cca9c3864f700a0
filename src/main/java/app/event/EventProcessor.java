package app.event;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * An interceptor for a sentry event.
 */
public abstract class EventProcessor {
  /**
   * When set, methods of this class hand their work to this object instead of running their own
   * bodies. The field is volatile so that every thread sees a newly set value.
   */
  public static transient volatile IncrementalChange $change;

  public EventProcessor() {
  }

  /**
   * This constructor is reached by signature. Only one signature hash is accepted, and it does no
   * work; any other signature throws InstantReloadException.
   */
  EventProcessor(Object[] args, InstantReloadException ire) throws InstantReloadException {
    String signature = (String) args[0];
    switch (signature.hashCode()) {
      case -1968665286:
        return;
      default:
        throw new InstantReloadException(String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          signature,
          Integer.valueOf(signature.hashCode()),
          "a/a/a/l"));
    }
  }

  // Lets Instant Run reach the Object methods of this class.
  public static Object access$super(EventProcessor processor, String methodName, Object... args) throws Throwable {
    Object result;
    // Dispatch is by the hashCode of the name, so the name must hash to one of the listed cases.
    // Primitive results come back boxed, void methods yield null, and an unknown name throws.
    switch (methodName.hashCode()) {
      case -2128160755:
        result = processor.super$toString();
        break;
      case -1600833221:
        processor.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        processor.super$finalize();
        result = null;
        break;
      case -1166127280:
        processor.super$notify();
        result = null;
        break;
      case -1021472056:
        processor.super$wait(((Number) args[0]).longValue());
        result = null;
        break;
      case -712101345:
        processor.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = processor.super$getClass();
        break;
      case 244142972:
        processor.super$wait();
        result = null;
        break;
      case 1403628309: {
        int hashCode = processor.super$hashCode();
        result = new Integer(hashCode);
        break;
      }
      case 1814730534: {
        boolean equals = processor.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
      case 2025021518:
        result = processor.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          methodName,
          Integer.valueOf(methodName.hashCode()),
          "a/a/a/l"));
    }
    return result;
  }

  /**
   * Processes events to be sent to Sentry.
   *
   * @param event the Sentry event.
   * @return the processed Sentry event.
   */
  public abstract EventBuilder process(EventBuilder event);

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
