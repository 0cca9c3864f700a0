/*
 * Handles a tap on a feedback control in ActivityMain by showing a hint toast and then offering a
 * chooser of mail apps, prefilled with one recipient, a subject built from the app_name string
 * resource, and a body text. The constructor and onClick each read the static $change hook first;
 * when it is set, onClick forwards all its work through _access$dispatch and skips the local
 * logic. access$super and the private super$ helpers let that forwarded code reach the inherited
 * Object methods, and rethrow$ passes any failure back out unchanged.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

    public class EmailFeedbackClickListener implements View.OnClickListener {
        // Instant Run hook: when set, calls are redirected to the hot-swapped implementation.
        public static transient volatile IncrementalChange $change;
        /**
         * Supplies the Context for both toasts, the app_name lookup and startActivity; it is
         * assigned before any dispatch, so forwarded constructor code already sees it set.
         */
        public final ActivityMain activity;

        /**
         * The field is stored first; then, if the hook exists, it gets two dispatches: init$args
         * with an array whose slot 1 holds the argument, then init$body with this and the
         * activity.
         */
        public EmailFeedbackClickListener(ActivityMain activity) {
            IncrementalChange change = $change;
            this.activity = activity;
            if (change != null) {
                Object[] args = new Object[2];
                args[0] = args;
                args[1] = activity;
                change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMain;)Ljava/lang/Object;", args);
                // Slot 1 is read back because init$args may replace the argument; only the local
                // parameter changes here, not the field assigned above.
                activity = (ActivityMain) args[1];
            }
            if (change != null) {
                change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$9;Lir/teldavex/SalavatEmamReza/ActivityMain;)V", this, activity);
            }
        }

        @Override
        public void onClick(View view) {
            // Copying the volatile hook into a local once keeps the null check and the dispatch on
            // the same value even if the field is swapped concurrently.
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                Intent intent;
                // LENGTH_LONG keeps the hint up while the chooser appears.
                Toast.makeText(activity, "نظرات و پیشنهادات خود را از طریق پست الکترونیک برای ما ارسال نمایید.", Toast.LENGTH_LONG).show();
                intent = new Intent(Intent.ACTION_SEND);
                // This MIME type limits the chooser to activities registered for ACTION_SEND with
                // mail messages.
                intent.setType("message/rfc822");
                // EXTRA_EMAIL expects a String array, so a single recipient still goes in a
                // one-element array.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
                // The subject is a fixed prefix followed by the app_name resource resolved through
                // the activity.
                intent.putExtra(Intent.EXTRA_SUBJECT, " درباره برنامه " + activity.getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, "body of email");
                try {
                    // createChooser wraps the intent so the user picks the mail app each time
                    // instead of a saved default being used.
                    activity.startActivity(Intent.createChooser(intent, "ارسال ایمیل"));
                } catch (ActivityNotFoundException e) {
                    // A short toast is shown instead of letting the missing handler crash
                    // the activity.
                    Toast.makeText(activity, "برنامه ای برای ارسال ایمیل وجود ندارد", Toast.LENGTH_SHORT).show();
                }
            }
        }

        // Instant Run entry point for calling the superclass implementations from a patch.
        public static Object access$super(EmailFeedbackClickListener instance, String signature, Object... args) {
            try {
                Object result;
                // Dispatch is on the hash of the signature string: each case calls one super$
                // helper and boxes its result, void calls yield null, and an unmatched hash raises
                // InstantReloadException naming the signature and its hash.
                switch (signature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1600833221:
                        // Arguments arrive as Object, so numeric ones are cast to Number and
                        // narrowed to the long and int this wait overload takes.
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
                        boolean equals = instance.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$9"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Any failure from a helper, checked or not, such as InterruptedException from
                // wait, leaves unchanged through rethrow$.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // T is inferred as RuntimeException at the call site and the cast is erased, so the
            // original throwable propagates as is; the RuntimeException return type only lets
            // callers write throw.
            throw (T) thrown;
        }

        /**
         * Each super$ helper forwards straight to Object's implementation, giving access$super one
         * named target per inherited method.
         */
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
