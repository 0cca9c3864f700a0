/*
 * Abstract base for objects that turn a RichNotification into an Android Notification through
 * build(). The static create factory chooses the concrete builder by platform level. It returns
 * PushNotificationBuilder on API 16 and above and CompatNotificationBuilder below that, passing
 * the context, message and notification id to either one. As in the other classes, the $change
 * field lets an IncrementalChange take over create, construction and Object method calls through
 * access$super.
 */
package co.ronash.pushe.notification3;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

import co.ronash.pushe.exception.PushException;
import co.ronash.pushe.notification.RichNotification;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public abstract class NotificationBuilder
{
  public static transient volatile IncrementalChange $change;

  /**
   * Runs when a subclass is constructed. With $change null it has no effect.
   */
  public NotificationBuilder()
  {
    initialize();
  }

  /**
   * Entry point for replacement construction. The signature string in args[0] decides what
   * dispatchInit does.
   */
  NotificationBuilder(Object[] args, InstantReloadException e)
  {
    dispatchInit(args, e);
  }

  /**
   * Creates no notification itself. The caller still has to call build() on the returned builder,
   * which can throw PushException.
   */
  public static NotificationBuilder create(Context context, RichNotification message, int notificationId)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // Arguments reach the dispatch as Objects, so the id is boxed.
      return (NotificationBuilder) change._access$dispatch("a.(Landroid/content/Context;Lco/ronash/pushe/g/a/d;I)Lco/ronash/pushe/k/h;", context, message, new Integer(notificationId));
    }
    // Builders using the API 16 notification styles, with a fallback for older devices
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      return new PushNotificationBuilder(context, message, notificationId);
    }
    return new CompatNotificationBuilder(context, message, notificationId);
  }

  public static Object access$super(NotificationBuilder self, String signature, Object... args) throws Throwable
  {
    Object result;
    switch (signature.hashCode())
    {
    case -2128160755:
      result = self.super$toString();
      break;
    case -1600833221:
      self.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
      result = null;
      break;
    case -1554832987:
      self.super$finalize();
      result = null;
      break;
    case -1166127280:
      self.super$notify();
      result = null;
      break;
    case -1021472056:
      self.super$wait(((Number) args[0]).longValue());
      result = null;
      break;
    case -712101345:
      self.super$notifyAll();
      result = null;
      break;
    case 201261558:
      result = self.super$getClass();
      break;
    case 244142972:
      self.super$wait();
      result = null;
      break;
    case 1403628309:
      {
        int hashCode = self.super$hashCode();
        result = new Integer(hashCode);
        break;
      }
    case 1814730534:
      {
        boolean equals = self.super$equals(args[0]);
        result = new Boolean(equals);
        break;
      }
    case 2025021518:
      result = self.super$clone();
      break;
    default:
      throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
          signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/h"));
    }
    return result;
  }

  /**
   * Each concrete builder produces the final Notification. The declared PushException passes to
   * whoever calls build().
   */
  public abstract Notification build()
    throws PushException;

  /**
   * With $change null nothing happens. Otherwise the change supplies constructor arguments through
   * init$args, dispatchInit handles them, and init$body then runs against this instance.
   */
  private void initialize()
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      Object[] args = new Object[1];
      args[0] = args;
      dispatchInit((Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;)Ljava/lang/Object;", args), null);
    }
    if (change != null)
    {
      change._access$dispatch("init$body.(Lco/ronash/pushe/k/h;)V", this);
    }
  }

  /**
   * This constructor path declares no checked exception. So the try wraps the switch, and rethrow$
   * passes an InstantReloadException on unchecked.
   */
  private void dispatchInit(Object[] args, InstantReloadException e)
  {
    try
    {
      String signature = (String) args[0];
      // Only two signature hashes are accepted. One stops with no further work and the other runs
      // initialize. Any other hash throws.
      switch (signature.hashCode())
      {
      case -1968665286:
        break;
      case -28734208:
        initialize();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            signature, Integer.valueOf(signature.hashCode()), "co/ronash/pushe/k/h"));
      }
    }
    catch (Throwable undeclared$)
    {
      // The Throwable leaves unchanged, not wrapped, because rethrow$ throws it as is.
      throw rethrow$(undeclared$);
    }
  }

  /**
   * The unchecked cast to T hides a checked Throwable from Java's exception checking, so callers
   * need no throws clause.
   */
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
  {
    throw (T) thrown;
  }

  /**
   * These helpers give access$super a way to reach the Object implementations of these methods.
   */
  private String super$toString()
  {
    return super.toString();
  }

  private void super$wait(long timeout, int nanos) throws InterruptedException
  {
    super.wait(timeout, nanos);
  }

  private void super$finalize() throws Throwable
  {
    super.finalize();
  }

  private void super$notify()
  {
    super.notify();
  }

  private void super$wait(long timeout) throws InterruptedException
  {
    super.wait(timeout);
  }

  private void super$notifyAll()
  {
    super.notifyAll();
  }

  private Class super$getClass()
  {
    return super.getClass();
  }

  private void super$wait() throws InterruptedException
  {
    super.wait();
  }

  private int super$hashCode()
  {
    return super.hashCode();
  }

  private boolean super$equals(Object other)
  {
    return super.equals(other);
  }

  private Object super$clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
}
