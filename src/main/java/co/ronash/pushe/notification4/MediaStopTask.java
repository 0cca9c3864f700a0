/*
 * Stops the notification handler's media player when one exists and is playing, and logs any
 * exception instead of letting it propagate.
 */
package co.ronash.pushe.notification4;

import co.ronash.pushe.log.Logger;

public class MediaStopTask implements Runnable {
    public NotificationTask task;

    public MediaStopTask(NotificationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // Skips handlers without a player, and calls stop only while playback is active.
            if(NotificationHandler.getMediaPlayer(task.handler) != null) {
                if (NotificationHandler.getMediaPlayer(task.handler).isPlaying()) {
                    NotificationHandler.getMediaPlayer(task.handler).stop();
                }
            }
        } catch (Exception e) {
            Logger.fatal("Error in stopping media player of notification's sound", e);
        }
    }
}
