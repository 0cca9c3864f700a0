package co.ronash.pushe.notification4;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Patterns;

import java.util.regex.Pattern;

import co.ronash.pushe.exception.PushException;
import co.ronash.pushe.handler.DownstreamHandler;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.MessageStore;
import co.ronash.pushe.notification.ActionType;
import co.ronash.pushe.notification.DownstreamMessage;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.storage.UpstreamNotifStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.notification3.BundleConverter;
import co.ronash.pushe.notification3.NotificationBuilder;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.RandomUtils;
import co.ronash.pushe.notification3.WakeLockHelper;

public class NotificationHandler implements DownstreamHandler {

    private Context context;
    private MediaPlayer mediaPlayer;

    public NotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleMessage(DownstreamMessage message) {
        // Only notification messages are handled; any other type is ignored.
        if(ActionType.NOTIFICATION.equals(message.getType())) {
            RichNotification notification = (RichNotification) message;
            // Display needs showApp and a title, but the broadcast below happens anyway, even when
            // display fails or is skipped.
            if(notification.isShowApp() && notification.getTitle() != null) {
                try {
                    // On failure the notification is saved and a build task is scheduled to retry
                    // it.
                    showNotification(notification);
                } catch (PushException e) {
                    // First save the notification
                    MessageStore.getInstance().save(context, notification);

                    // Schedule a task to build the notification later.
                    Payload notifIdPayload = new Payload();
                    // The task payload carries only the message id; the full notification is saved
                    // just above.
                    notifIdPayload.put("message_id", notification.getMessageId());
                    Logger.warning("First attempt at loading notification failed, scheduling task");
                    TaskManager.getInstance().schedule(context, TaskType.NOTIFICATION_BUILD, notifIdPayload);
                }
            }
            broadcastMessage(notification);
        }
    }

    public void showNotification(RichNotification notificationMessage) throws PushException {
        UpstreamNotifStore store = UpstreamNotifStore.getInstance(context);
        store.openDatabase();
        // The id is recorded once the notification is built, so a repeat delivery with the same id
        // is logged and dropped, while a build that failed can still be retried.
        if (!store.hasMessage(notificationMessage.getMessageId())) {
            // A new random id for each notification; reusing an id would replace the notification
            // already posted under it.
            int notifId = RandomUtils.nextRandomInt();
            Notification notification = NotificationBuilder.create(context, notificationMessage, notifId).build();
            store.insertMessageWithType(
                    notificationMessage.getMessageId(),
                    notificationMessage.getType().getCode()
            );
            // With a usable sound URL, NotificationTask takes the id and notification and posts
            // them; otherwise the notification is posted here at once.
            if(isValidUrl(notificationMessage.getSound())){
                new NotificationTask(this).execute(notificationMessage.getSound(), notifId, notification);
            } else {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.notify(notifId, notification);
            }
            // The wake lock is taken on both posting paths.
            if(notificationMessage.isWakeScreen()) {
                WakeLockHelper.acquireWakeLock(context);
            }
        } else {
            Logger.debug("Ignoring duplicate notification with MessageID = " + notificationMessage.getMessageId());
        }
    }

    public void broadcastMessage(RichNotification notification) {
        Intent messageIntent = new Intent("co.ronash.pushe.RECEIVE");
        // Limits delivery of the intent to services in this app's own package.
        messageIntent.setPackage(context.getPackageName());

        // The json extra is added only when custom content exists.
        if(notification.getCustomContent() != null) {
            Logger.info("Invoking custom message handler",
                    new LogData("Custom Message", notification.getCustomContent().getData()));
            messageIntent.putExtra("json", BundleConverter.toBundle(notification.getCustomContent()));
        }

        Payload notifPayload = new Payload();
        notifPayload.put("title", notification.getTitle());
        notifPayload.put("bigTitle", notification.getBigTitle());
        notifPayload.put("content", notification.getContent());
        notifPayload.put("bigContent", notification.getBigContent());
        notifPayload.put("summary", notification.getSummary());
        notifPayload.put("ticker", notification.getTicker());
        notifPayload.put("imageUrl", notification.getImage());
        notifPayload.put("iconUrl", notification.getIcon());

        messageIntent.putExtra("messageContent", BundleConverter.toBundle(notifPayload));

        context.startService(messageIntent);
    }

    /**
     * Returns its argument so a caller can assign and use the player in one expression.
     */
    public static MediaPlayer setMediaPlayer(NotificationHandler handler, MediaPlayer mediaPlayer) {
        handler.mediaPlayer = mediaPlayer;
        return mediaPlayer;
    }

    public static MediaPlayer getMediaPlayer(NotificationHandler handler){
        return handler.mediaPlayer;
    }

    public static Context getContext(NotificationHandler handler) {
        return handler.context;
    }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isValidUrl(String url) {
        /**
         * method to check the sound url, the url must meet the pattern to be a valid address.
         */
        if(url == null || url.isEmpty()) {
            return false;
        }
        Pattern pattern = Patterns.WEB_URL;
        return pattern.matcher(url).matches();
    }
}
