/*
 * Shows the alarm screen: it puts the reminder name from the intent into the title, plays the raw
 * salavat sound picked by the stored SOUND_KIND index, and attaches the stop, completion and
 * timeout listeners. onResume adds window flags that turn the screen on, keep it on, show it over
 * the lock screen and dismiss the keyguard, and holds a full wake lock. onPause releases that
 * lock. The static getters give the separate listener classes access to the private player and
 * wake lock.
 */
package ir.teldavex.SalavatEmamReza;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * Plays the chosen salavat when a reminder fires (or from the main screen), waking and unlocking
 * the screen for a minute. Its listeners are StopAlarmClickListener, AlarmSoundCompletionListener
 * and ScreenTimeoutRunnable.
 */
public class ActivityAlarmScreen extends Activity {

    /**
     * 60 * 1000 = 60000 ms, so ScreenTimeoutRunnable runs one minute after onCreate.
     */
    private static final int WAKELOCK_TIMEOUT = 60 * 1000;

    private MediaPlayer mPlayer;
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_screen);

        String name = getIntent().getStringExtra(AlarmManagerHelper.NAME);
        if (name != null) {
            ((TextView) findViewById(R.id.txtAlarmName)).setText(name);
        }
        findViewById(R.id.btnStop).setOnClickListener(new StopAlarmClickListener(this));

        // The resource name is "salavat" plus the preference index plus one, so the default index
        // 0 gives salavat1 and index 2 gives salavat3. This is the same index ActivityMain stores
        // as the spinner position.
        mPlayer = MediaPlayer.create(this, getResources().getIdentifier("salavat" + (G.preferences.getInt("SOUND_KIND", 0) + 1),
                "raw", getPackageName()));
        mPlayer.setOnCompletionListener(new AlarmSoundCompletionListener(this));
        mPlayer.start();

        // the screen stays on and unlocked for WAKELOCK_TIMEOUT only
        new Handler().postDelayed(new ScreenTimeoutRunnable(this), WAKELOCK_TIMEOUT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // The lock is created once and reused on later resumes. The isHeld check keeps a second
        // resume from acquiring it again, because wake locks are reference counted by default.
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "SalavatEmamReza:alarm");
        }
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This releases the lock taken in onResume, so the screen may turn off once this activity
        // is no longer in front.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
    }

    public static MediaPlayer getPlayer(ActivityAlarmScreen activity) {
        return activity.mPlayer;
    }

    public static PowerManager.WakeLock getWakeLock(ActivityAlarmScreen activity) {
        return activity.mWakeLock;
    }
}
