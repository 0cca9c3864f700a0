/*
 * Reacts to any broadcast it gets by logging its tag and then starting AlarmService, but only
 * while the static flag AlarmService.isServiceRunning reads false.
 */
package ir.teldavex.SalavatEmamReza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import teldavex.myLog;

public class RestartServiceReceiver extends BroadcastReceiver {

    private static final String TAG = "RestartServiceReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The log entry is written on every broadcast, before the flag check, so skipped restarts
        // are recorded too.
        myLog.appendLog(TAG);

        // Start the alarm service again if it is not already running
        if (!AlarmService.isServiceRunning) {
            context.startService(new Intent(context.getApplicationContext(), AlarmService.class));
        }
    }
}
