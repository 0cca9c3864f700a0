/*
 * Shows the given text as a long toast via the shared context.
 */
package teldavex;

import android.widget.Toast;

import ir.teldavex.SalavatEmamReza.G;

public class myToast {

    public static void showCustomToast(String text) {
        Toast.makeText(G.context, text, Toast.LENGTH_LONG).show();
    }
}
