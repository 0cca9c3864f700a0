package ir.teldavex.SalavatEmamReza;

import android.app.Activity;
import android.os.Bundle;

/** The help screen opened by ActivityMain$7. */
public class ActivityHelp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
