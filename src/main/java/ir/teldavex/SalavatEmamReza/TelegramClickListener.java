/*
 * Handles a tap in ActivityMain by showing a long toast and then opening a Telegram join link
 * through an ACTION_VIEW intent. It uses the same hook pattern as the email listener: the
 * constructor stores the activity and, when $change is set, dispatches init$args and init$body;
 * onClick forwards entirely to $change when it is set; and access$super with the super$ helpers
 * exposes the inherited Object methods to forwarded code.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

    public class TelegramClickListener implements View.OnClickListener {
        // Instant Run hook: when set, calls are redirected to the hot-swapped implementation.
        public static transient volatile IncrementalChange $change;
        /**
         * Used only to start the link intent; the toast takes its Context from G.
         */
        public final ActivityMain activity;

        /**
         * The field is set before either dispatch, so init$body receives an instance whose
         * activity is already assigned.
         */
        public TelegramClickListener(ActivityMain activity) {
            IncrementalChange change = $change;
            this.activity = activity;
            if (change != null) {
                Object[] args = new Object[2];
                args[0] = args;
                args[1] = activity;
                change._access$dispatch("init$args.([Ljava/lang/Object;Lir/teldavex/SalavatEmamReza/ActivityMain;)Ljava/lang/Object;", args);
                // Picks up any replacement init$args wrote into slot 1; the final field keeps the
                // value stored earlier.
                activity = (ActivityMain) args[1];
            }
            if (change != null) {
                change._access$dispatch("init$body.(Lir/teldavex/SalavatEmamReza/ActivityMain$8;Lir/teldavex/SalavatEmamReza/ActivityMain;)V", this, activity);
            }
        }

        @Override
        public void onClick(View view) {
            // A single read of the volatile hook decides the whole call: forwarded or local, never
            // both.
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onClick.(Landroid/view/View;)V", this, view);
            } else {
                String appUrl;
                Intent intent;
                // LENGTH_LONG keeps the message visible while the link opens.
                Toast.makeText(G.context, "در کانال گروه ستاره در تلگرام عضو شوید و از مطالب مفید، برنامه های جدید، تخفیف ها و بروزرسانی ها مطلع شوید", Toast.LENGTH_LONG).show();
                appUrl = "https://telegram.me/joinchat/INVITE_CODE";
                // ACTION_VIEW with the parsed https URI lets the system resolve a handler for the
                // link.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
                // Starting from the activity keeps the new screen in the current task, so no
                // FLAG_ACTIVITY_NEW_TASK is needed.
                activity.startActivity(intent);
            }
        }

        // Instant Run entry point for calling the superclass implementations from a patch.
        public static Object access$super(TelegramClickListener instance, String signature, Object... args) {
            try {
                Object result;
                // The switch matches signature.hashCode() against fixed hashes; each hit calls one
                // super$ helper, primitives are boxed, void calls give null, and a miss throws
                // InstantReloadException carrying the signature and hash.
                switch (signature.hashCode()) {
                    case -2128160755:
                        result = instance.super$toString();
                        break;
                    case -1600833221:
                        // Both wait arguments are unboxed through Number, so any numeric box type
                        // is accepted.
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
                                signature, Integer.valueOf(signature.hashCode()), "ir/teldavex/SalavatEmamReza/ActivityMain$8"));
                }
                return result;
            } catch (Throwable undeclared) {
                // Checked exceptions such as CloneNotSupportedException or InterruptedException
                // escape here without being declared, through rethrow$.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked cast to T is erased, so this throws the given throwable itself; the
            // declared RuntimeException return is never produced.
            throw (T) thrown;
        }

        /**
         * These helpers are private wrappers over Object's methods so access$super can invoke the
         * superclass versions by name.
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
