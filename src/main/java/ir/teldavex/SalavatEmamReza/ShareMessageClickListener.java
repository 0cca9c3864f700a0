/*
 * Shares the text shown in an ActivityMessage screen when the view this listener is attached to is
 * clicked. onClick builds an ACTION_SEND intent carrying the activity's txtDetail text and starts
 * it through a system chooser. If an Instant Run patch is installed in the static $change field,
 * the constructor and onClick forward to it instead. access$super and the private super$ methods
 * let a patch reach this listener's Object methods, and rethrow$ rethrows their exceptions
 * unchanged.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.Intent;
import android.view.View;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class ShareMessageClickListener
  implements View.OnClickListener
{
  /**
   * Static and volatile, so one store reaches all instances and threads. Each method copies it to
   * a local before testing and using it.
   */
  public static transient volatile IncrementalChange $change;
  public final ActivityMessage activity;
  
  public ShareMessageClickListener(ActivityMessage activity)
  {
    IncrementalChange change = $change;
    this.activity = activity;
    if (change != null)
    {
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = activity;
      change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMessage;)Ljava/lang/Object;", args);
      // The patch may overwrite args[1], and init$body receives that possibly replaced activity.
      activity = (ActivityMessage)args[1];
    }
    if (change != null) {
      change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMessage$2;Lir/teldavex/SalavatEmamReza/ActivityMessage;)V", this, activity);
    }
  }
  
  public void onClick(View view)
  {
    IncrementalChange change = $change;
    if (change != null)
    {
      change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
      // Returning here keeps the share intent from being built and started after the patch has
      // already run.
      return;
    }
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    // The text/plain type makes only apps that accept plain text appear as share targets.
    shareIntent.setType("text/plain");
    // The text is read from txtDetail at click time, so what gets shared is whatever the view
    // shows then.
    shareIntent.putExtra(Intent.EXTRA_TEXT, this.activity.txtDetail.getText());
    // createChooser makes the system show a picker with this title on every click, rather than
    // sending straight to a remembered default app.
    this.activity.startActivity(Intent.createChooser(shareIntent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u064a ..."));
  }
  
  // Lets Instant Run patches reach the Object methods of this listener by their hashed names.
  public static Object access$super(ShareMessageClickListener listener, String name, Object... args)
  {
    try
    {
      Object result;
      // The dispatch compares only the hash of name; an unmatched hash reaches default, which
      // reports the name and its hash.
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
          // Boxed because the method returns Object.
          result = new Boolean(equals);
          break;
        }
      case 2025021518:
        result = listener.super$clone();
        break;
      default:
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMessage$2"));
      }
      return result;
    }
    catch (Throwable undeclared$)
    {
      // Passes checked exceptions such as InterruptedException on without wrapping them, even
      // though access$super declares none.
      throw rethrow$(undeclared$);
    }
  }
  
  // Rethrows any throwable without having to declare it.
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown)
    throws T
  {
    // T is inferred as RuntimeException at the call site, so the compiler allows this cast and
    // throw.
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
    // Throws CloneNotSupportedException, because this class does not implement Cloneable.
    return super.clone();
  }
}
