package app.event;

import android.content.Context;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

/**
 * Reports an uncaught exception as a fatal event, then passes the same thread and throwable on to
 * the handler installed before it.
 */
public class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

  /**
   * When set, methods of this class forward to this object instead of running their own bodies.
   * The field is volatile so that all threads see a new value.
   */
  public static transient volatile IncrementalChange $change;
  public ConfigRegistry hub;
  private Thread.UncaughtExceptionHandler defaultHandler;
  private Context androidContext;

  public UncaughtExceptionReporter(ConfigRegistry hub, Thread.UncaughtExceptionHandler defaultHandler, Context androidContext) {
    this.initFields(hub, defaultHandler, androidContext);
  }

  UncaughtExceptionReporter(Object[] args, InstantReloadException ire) {
    this.initFromArgs(args, ire);
  }

  // Lets Instant Run reach the Object methods of this class.
  public static Object access$super(UncaughtExceptionReporter reporter, String methodName, Object... args) throws Throwable {
    Object result;
    switch (methodName.hashCode()) {
      case -2128160755:
        result = reporter.super$toString();
        break;
      case -1600833221:
        reporter.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        reporter.super$finalize();
        result = null;
        break;
      case -1166127280:
        reporter.super$notify();
        result = null;
        break;
      case -1021472056:
        reporter.super$wait(((Number) args[0]).longValue());
        result = null;
        break;
      case -712101345:
        reporter.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = reporter.super$getClass();
        break;
      case 244142972:
        reporter.super$wait();
        result = null;
        break;
      case 1403628309: {
        int hashCode = reporter.super$hashCode();
        result = new Integer(hashCode);
        break;
      }
      case 1814730534: {
        boolean equals = reporter.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
      case 2025021518:
        result = reporter.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format(
          "String switch could not find '%s' with hashcode %s in %s",
          methodName,
          Integer.valueOf(methodName.hashCode()),
          "a/a/a/n"));
    }
    return result;
  }

  @Override
  public void uncaughtException(Thread thread, Throwable thrown) {
    // With a replacement installed, the whole handler runs there; neither queuing nor delegation
    // happens in this body.
    if ($change != null) {
      UncaughtExceptionReporter.$change._access$dispatch("uncaughtException.(Ljava/lang/Thread;Ljava/lang/Throwable;)V", this, thread, thrown);
      return;
    }

    EventBuilder eventBuilder = new EventBuilder(thrown, SeverityLevel.FATAL);

    // An installed event processor may rewrite the event or return null to drop it. Without a
    // processor, the FATAL event is queued as built.
    if (ConfigRegistry.getEventProcessor(ConfigRegistry.getInstance()) != null) {
      eventBuilder = ConfigRegistry.getEventProcessor(ConfigRegistry.getInstance()).process(eventBuilder);
    }
    // A null result from the processor means nothing is queued; only a log line is written.
    if (eventBuilder != null) {
      EventQueue.getInstance().enqueue(new EventPayload(eventBuilder));
    } else {
      Log.e("Sentry", "SentryEventBuilder in uncaughtException is null");
    }

    // Delegation comes last because the previous handler may end the process, so the event has to
    // be queued by then. defaultHandler must not be null here.
    defaultHandler.uncaughtException(thread, thrown);

  }

  // Runs the constructor that Instant Run selected by its signature.
  private void initFromArgs(Object[] args, InstantReloadException ire) {
    try {
      String signature = (String) args[0];
      // Only two signatures are known. One builds nothing; the other runs initFields with the
      // three arguments in order. Anything else throws.
      switch (signature.hashCode()) {
        case -1968665286:
          break;
        case -1931426340:
          initFields((ConfigRegistry) args[1], (Thread.UncaughtExceptionHandler) args[2], (Context) args[3]);
          break;
        default:
          throw new InstantReloadException(String.format(
            "String switch could not find '%s' with hashcode %s in %s",
            signature,
            Integer.valueOf(signature.hashCode()),
            "a/a/a/n"));
      }
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  private void initFields(ConfigRegistry hub, Thread.UncaughtExceptionHandler defaultHandler, Context androidContext) {
    // hub is assigned before the dispatch check, so it is set on both paths. defaultHandler and
    // androidContext are set only on the plain path below.
    this.hub = hub;
    if ($change != null) {
      Object[] args = new Object[4];
      args[0] = args;
      args[1] = hub;
      args[2] = defaultHandler;
      args[3] = androidContext;
      Object[] initArgs = (Object[]) UncaughtExceptionReporter.$change
        ._access$dispatch("init$args.([Ljava/lang/Object;La/a/a/a;Ljava/lang/Thread$UncaughtExceptionHandler;Landroid/content/Context;)Ljava/lang/Object;", args);
      ConfigRegistry dispatchedHub = (ConfigRegistry) args[1];
      Thread.UncaughtExceptionHandler dispatchedHandler = (Thread.UncaughtExceptionHandler) args[2];
      Context dispatchedContext = (Context) args[3];
      this.initFromArgs(initArgs, null);
      UncaughtExceptionReporter.$change._access$dispatch("init$body.(La/a/a/n;La/a/a/a;Ljava/lang/Thread$UncaughtExceptionHandler;Landroid/content/Context;)V", this, dispatchedHub, dispatchedHandler, dispatchedContext);
      return;
    }
    this.defaultHandler = defaultHandler;
    this.androidContext = androidContext;
  }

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
