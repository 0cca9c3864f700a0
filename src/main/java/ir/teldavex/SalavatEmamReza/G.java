package ir.teldavex.SalavatEmamReza;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import app.event.ConfigRegistry;
import app.event.EventQueue;
import app.event.UncaughtExceptionReporter;
import co.ronash.pushe.Pushe;

/**
 * The application: holds the context, the preferences and the widget's player for the whole app,
 * and at start installs the crash reporter and starts the push library.
 */
public class G extends Application {

    public static Context context;
    public static SharedPreferences preferences;
    public static MediaPlayer mp;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        EventQueue.init(context);
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionReporter(ConfigRegistry.getInstance(),
                Thread.getDefaultUncaughtExceptionHandler(), context));

        Pushe.initialize(this);
    }
}
