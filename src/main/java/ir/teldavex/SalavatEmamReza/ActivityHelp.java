/*
 * Shows the help layout and does nothing else.
 */
package ir.teldavex.SalavatEmamReza;

import android.app.Activity;
import android.os.Bundle;

/** The help screen opened by HelpClickListener. */
public class ActivityHelp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
