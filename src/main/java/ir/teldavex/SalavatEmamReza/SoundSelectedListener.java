/*
 * Reacts to an item being chosen in an AdapterView by colouring the shown item white and saving
 * the chosen position under SOUND_KIND in G.preferences. ShareSoundClickListener later reads that
 * value to pick which sound to share. onNothingSelected has no local body, so it acts only when
 * the $change hook is set. As in the other listeners, each method forwards to _access$dispatch
 * when $change is non-null. The array constructor and access$super branch on a signature's
 * hashCode and rethrow failures through rethrow$.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public class SoundSelectedListener implements AdapterView.OnItemSelectedListener {
  // Instant Run hook: when set, calls are redirected to the patched code
  public static transient volatile IncrementalChange $change;

  public final ActivityMain activity;

  public SoundSelectedListener(ActivityMain activityMain) {
    // A single read of the volatile hook, so both checks agree.
    IncrementalChange change = $change;
    this.activity = activityMain;
    if (change != null) {
      Object[] args = new Object[2];
      args[0] = args;
      args[1] = activityMain;
      change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMain;)Ljava/lang/Object;", args);
      activityMain = (ActivityMain) args[1];
    }
    if (change != null) {
      // Runs after activity is set, with the possibly replaced argument.
      change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$4;Lir/teldavex/SalavatEmamReza/ActivityMain;)V", this, activityMain);
    }
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
    IncrementalChange change = $change;
    if (change != null) {
      // pos and id are autoboxed to Integer and Long for the dispatch array.
      change._access$dispatch("onItemSelected.(Landroid/widget/AdapterView;Landroid/view/View;IJ)V", new Object[]{this, parent, view, pos, id});
    } else {
      // Index 0 is the first visible child, which is null when the view has no children yet; the
      // cast expects that child to be a TextView.
      if (parent.getChildAt(0) != null) {
        ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
      }
      // The raw position is saved, so the first item stores 0; ShareSoundClickListener adds 1 when
      // it builds the resource name.
      SharedPreferences.Editor editor = G.preferences.edit();
      editor.putInt("SOUND_KIND", pos);
      // commit writes to storage synchronously on the calling thread, so the value is persisted
      // before the callback returns.
      editor.commit();
    }
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    // With no hook set, this method does nothing.
    IncrementalChange change = $change;
    if (change != null) {
      change._access$dispatch("onNothingSelected.(Landroid/widget/AdapterView;)V", new Object[]{this, parent});
    }
  }

  // Constructor chosen by Instant Run after a patched init$args
  SoundSelectedListener(Object[] args, InstantReloadException e) {
    // One accepted signature leaves outer null, so activity ends up null. The other takes the
    // ActivityMain from args[1], and any other signature throws InstantReloadException.
    ActivityMain outer = null;
    try {
      String signature = (String) args[0];
      // Unknown signatures reach default and abort construction with InstantReloadException.
      switch (signature.hashCode()) {
        case -1968665286:
          break;
        case 519062022:
          outer = (ActivityMain) args[1];
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$4"));
      }
    } catch (Throwable undeclared) {
      // rethrow$ keeps the original exception type, including a ClassCastException from the casts.
      throw rethrow$(undeclared);
    }
    this.activity = outer;
  }

  // Lets patched code reach the superclass methods
  public static Object access$super(SoundSelectedListener instance, String signature, Object... args) {
    try {
      Object result;
      switch (signature.hashCode()) {
        case -2128160755:
          result = instance.super$toString();
          break;
        case -1600833221:
          // Numeric arguments are unboxed through Number, so any box type fits.
          instance.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
          result = null;
          break;
        case -1554832987:
          instance.super$finalize();
          result = null;
          break;
        case -1166127280:
          instance.super$notify();
          result = null;
          break;
        case -1021472056:
          instance.super$wait(((Number) args[0]).longValue());
          result = null;
          break;
        case -712101345:
          instance.super$notifyAll();
          result = null;
          break;
        case 201261558:
          result = instance.super$getClass();
          break;
        case 244142972:
          instance.super$wait();
          result = null;
          break;
        case 1403628309: {
          int hashCode = instance.super$hashCode();
          result = new Integer(hashCode);
          break;
        }
        case 1814730534: {
          // Object.equals is reference equality, so this is true only when args[0] is this same
          // instance.
          boolean equals = instance.super$equals(args[0]);
          result = new Boolean(equals);
          break;
        }
        case 2025021518:
          // Throws CloneNotSupportedException for a plain instance, because the class does not
          // implement Cloneable.
          result = instance.super$clone();
          break;
        default:
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
              signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$4"));
      }
      return result;
    } catch (Throwable undeclared) {
      throw rethrow$(undeclared);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
    // The erased cast lets a checked Throwable leave without being declared; the RuntimeException
    // return type exists only for the throw expression at call sites.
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
    // Like the other wait forms, this needs the caller to hold this instance's monitor.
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
