/*
 * Turns an alarm start into the alarm screen. A start intent carrying AlarmManagerHelper.ID opens
 * ActivityAlarmScreen in a new task with the same extras, then the reminders are scheduled again.
 * A start without that extra, or with a null intent, only keeps the service running.
 * isServiceRunning follows onCreate and onDestroy.
 */
package ir.teldavex.SalavatEmamReza;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AlarmManagerHelper's alarms (with the alarm's extras) and by RestartServiceReceiver
 * (without). An alarm opens ActivityAlarmScreen and schedules the reminders' next times.
 */
public class AlarmService extends Service {

    public static boolean isServiceRunning = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isServiceRunning = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(AlarmManagerHelper.ID)) {
            Intent alarmIntent = new Intent(getBaseContext(), ActivityAlarmScreen.class);
            // The start comes from a service context rather than an activity, so the new-task flag
            // is required.
            alarmIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            alarmIntent.putExtras(intent);
            getApplication().startActivity(alarmIntent);
            AlarmManagerHelper.setAlarms(this);
        }
        // START_STICKY lets the system recreate the service with a null intent, which the null
        // check above covers.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        isServiceRunning = false;
        super.onDestroy();
    }
}
