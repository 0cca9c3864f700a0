/*
 * Closes an ActivityMessage screen when the view this listener is attached to is clicked. The
 * constructor stores the activity, and onClick calls finish on it. When an Instant Run patch is
 * installed in the static $change field, both the constructor and onClick hand their work to that
 * patch instead. access$super and the private super$ methods let such a patch call this listener's
 * Object methods, and rethrow$ passes on whatever those throw.
 */
package ir.teldavex.SalavatEmamReza;

import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class CloseMessageClickListener
  implements View.OnClickListener
{
  /**
   * Null until a patch is loaded, and static and volatile, so one store reaches every instance and
   * thread. Each method reads it once into a local so that its null check and its dispatch see the
   * same patch.
   */
  public static transient volatile IncrementalChange $change;
  public final ActivityMessage activity;
  
  public CloseMessageClickListener(ActivityMessage activity)
  {
    IncrementalChange change = $change;
    this.activity = activity;
    if (change != null)
    {
      // The patch is handed the constructor arguments in this array and may overwrite args[1]; the
      // value read back from there is what init$body receives.
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = activity;
      change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMessage;)Ljava/lang/Object;", args);
      activity = (ActivityMessage)args[1];
    }
    if (change != null) {
      change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMessage$1;Lir/teldavex/SalavatEmamReza/ActivityMessage;)V", this, activity);
    }
  }
  
  public void onClick(View view)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      // The patch replaces the whole method, so returning here keeps finish from running a second
      // time.
      change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
      return;
    }
    this.activity.finish();
  }
  
  // Lets Instant Run patches reach the Object methods of this listener by their hashed names.
  public static Object access$super(CloseMessageClickListener listener, String name, Object... args)
  {
    try
    {
      Object result;
      // Only the hash of name is compared, so any name with an equal hash takes that case too; a
      // hash with no case falls to default and fails with both the name and its hash in the
      // message.
      switch (name.hashCode())
      {
      case -2128160755:
        result = listener.super$toString();
        break;
      case -1600833221:
        listener.super$wait(((Number)args[0]).longValue(), ((Number)args[1]).intValue());
        result = null;
        break;
      case -1554832987:
        listener.super$finalize();
        result = null;
        break;
      case -1166127280:
        listener.super$notify();
        result = null;
        break;
      case -1021472056:
        listener.super$wait(((Number)args[0]).longValue());
        result = null;
        break;
      case -712101345:
        listener.super$notifyAll();
        result = null;
        break;
      case 201261558:
        result = listener.super$getClass();
        break;
      case 244142972:
        listener.super$wait();
        result = null;
        break;
      case 1403628309:
        {
          int hashCode = listener.super$hashCode();
          result = new Integer(hashCode);
          break;
        }
      case 1814730534:
        {
          boolean equals = listener.super$equals(args[0]);
          result = new Boolean(equals);
          break;
        }
      case 2025021518:
        result = listener.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMessage$1"));
      }
      return result;
    }
    catch (Throwable undeclared$)
    {
      throw rethrow$(undeclared$);
    }
  }
  
  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // At the call site T is inferred as RuntimeException, so the compiler accepts a checked
    // throwable here unwrapped. The return type exists only so callers can write throw
    // rethrow$(...).
    throw (T)thrown;
  }
  
  private String super$toString()
  {
    return super.toString();
  }
  
  private void super$wait(long timeout, int nanos)
    throws InterruptedException
  {
    super.wait(timeout, nanos);
  }
  
  private void super$finalize()
    throws Throwable
  {
    super.finalize();
  }
  
  private void super$notify()
  {
    super.notify();
  }
  
  private void super$wait(long timeout)
    throws InterruptedException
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
  
  private void super$wait()
    throws InterruptedException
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
  
  private Object super$clone()
    throws CloneNotSupportedException
  {
    // Object.clone throws CloneNotSupportedException here, since this class does not implement
    // Cloneable.
    return super.clone();
  }
}
