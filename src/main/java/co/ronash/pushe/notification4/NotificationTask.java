package co.ronash.pushe.notification4;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;

import java.io.IOException;

/**
 * Plays the notification's sound_url and posts the notification (sound URL, notification id,
 * notification). The notification is posted even when the sound can't be played.
 */
public class NotificationTask extends AsyncTask<Object, Void, Void> {
    // How long the sound may play before MediaStopTask stops it
    private static final long MAX_SOUND_MILLIS = 10000;

    public NotificationHandler handler;

    public NotificationTask(NotificationHandler handler) {
        this.handler = handler;
    }

    @Override
    protected Void doInBackground(Object... params) {
        String soundUrl = (String) params[0];
        try {
            MediaPlayer player = NotificationHandler.setMediaPlayer(handler, new MediaPlayer());
            player.setDataSource(soundUrl);
            player.prepare();
            player.start();
            new Handler(Looper.getMainLooper()).postDelayed(new MediaStopTask(this), MAX_SOUND_MILLIS);
        } catch (IOException e) {
            Logger.warning("Playing notification sound failed", new LogData("Url", soundUrl));
        }
        NotificationManager manager = (NotificationManager) NotificationHandler.getContext(handler)
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((Integer) params[1], (Notification) params[2]);
        return null;
    }
}
