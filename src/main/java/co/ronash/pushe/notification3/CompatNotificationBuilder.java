/*
 * Builds an Android notification from a RichNotification through NotificationCompat. build creates
 * one builder and passes it through private steps that set the tap intents, text and expanded
 * style, icons, lights, action buttons, sound and priority. Body taps, button taps and dismissals
 * all become NOTIFICATION_HANDLE task intents that carry the notification id, the message id and a
 * response action, so the handler can tell which notification and which button the response came
 * from. Images are downloaded inside build, and any failed download makes build throw
 * PushException instead of returning a notification.
 */
package co.ronash.pushe.notification3;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import co.ronash.pushe.R;
import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification4.NotificationHandler;
import co.ronash.pushe.exception.PushException;
import co.ronash.pushe.notification.NotificationButton;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.messaging.ImageDownloader;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

public class CompatNotificationBuilder extends NotificationBuilder {
    private Context context;
    private RichNotification message;
    /**
     * Sent as a string under notification_id in every click and dismiss payload.
     */
    private int notificationId;

    public CompatNotificationBuilder(final Context context, final RichNotification message, final int notificationId) {
        this.context = context;
        this.message = message;
        this.notificationId = notificationId;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void setIntents(NotificationCompat.Builder builder) {
        // Extras are ignored when Android matches PendingIntents, so a random request code keeps
        // this one from sharing extras with another notification's equal intent, and
        // FLAG_UPDATE_CURRENT only refreshes a PendingIntent that matches exactly.
        PendingIntent piClick = PendingIntent.getService(context,
                RandomUtils.nextRandomInt(), createClickIntent(message.getAction(), null), PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent piDismiss = PendingIntent.getService(context,
                RandomUtils.nextRandomInt(), createDismissIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(piClick).setDeleteIntent(piDismiss);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void setContent(NotificationCompat.Builder builder) throws PushException {
        builder.setContentTitle(message.getTitle());
        builder.setContentText(message.getContent());
        if (message.getTicker() != null && !message.getTicker().isEmpty())
            builder.setTicker(message.getTicker());
        NotificationCompat.Style style = null;
        // An image takes precedence: with an image the big-picture style is used, otherwise the
        // big-text style when a big title or big content exists, else no expanded style is set.
        if ((message.getImage() != null && !message.getImage().isEmpty()))
            style = createBigPictureStyle();
        else if ((message.getBigTitle() != null && !message.getBigTitle().isEmpty()) ||
                (message.getBigContent() != null && !message.getBigContent().isEmpty()))
            style = createBigTextStyle();
        if (style != null) builder.setStyle(style);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private NotificationCompat.Style createBigTextStyle() {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        // Missing big fields fall back to the collapsed ones, so a message with only a big title
        // shows its regular content as the expanded body.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            bigTextStyle.setBigContentTitle(message.getBigTitle());
        } else {
            bigTextStyle.setBigContentTitle(message.getTitle());
        }
        if (message.getBigContent() != null && !message.getBigContent().isEmpty()) {
            bigTextStyle.bigText(message.getBigContent());
        } else {
            bigTextStyle.bigText(message.getContent());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            bigTextStyle.setSummaryText(message.getSummary());
        }
        return bigTextStyle;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void setIcons(NotificationCompat.Builder builder) throws PushException {
        boolean hasLargeIcon = message.getIcon() != null && !message.getIcon().isEmpty();

        // With the mini-icon flag the bundled drawable is the status-bar icon; otherwise the host
        // app's launcher icon is used.
        if (message.isUseMiniIcon())
            builder.setSmallIcon(R.drawable.ic_pushe);
        else
            builder.setSmallIcon(context.getApplicationInfo().icon);

        if (hasLargeIcon) {
            ImageDownloader imageDownloader = new ImageDownloader();

            Bitmap largeImage = imageDownloader.downloadBitmap(message.getIcon());
            // A failed download aborts the build rather than showing the notification without its
            // large icon.
            if (largeImage == null) {
                throw new PushException("Downloading notification large image icon failed");
            }
            builder.setLargeIcon(largeImage);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private NotificationCompat.Style createBigPictureStyle() throws PushException {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty())
            bigPictureStyle.setBigContentTitle(message.getBigTitle());
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            bigPictureStyle.setSummaryText(message.getSummary());
        }
        ImageDownloader imageDownloader = new ImageDownloader();
        // The big icon replaces the large icon only while the notification is expanded; it is
        // optional, but once requested its download must succeed.
        if (message.getBigIcon() != null && !message.getBigIcon().isEmpty()) {
            Bitmap bigIcon = imageDownloader.downloadBitmap(message.getBigIcon());
            if (bigIcon == null) {
                throw new PushException("Downloading notification big icon failed");
            }
            bigPictureStyle.bigLargeIcon(bigIcon);
        }
        // Always true when reached from setContent, which builds this style only for a non-empty
        // image.
        if (message.getImage() != null && !message.getImage().isEmpty()) {
            Bitmap image = imageDownloader.downloadBitmap(message.getImage());
            if (image == null) {
                throw new PushException("Downloading notification image failed");
            }
            bigPictureStyle.bigPicture(image);
        }
        return bigPictureStyle;
    }

    private void setLights(NotificationCompat.Builder builder) {
        // Lights are set only for a non-zero color; the on and off durations are passed through
        // unchanged.
        if (message.getLedColor() != 0) {
            builder.setLights(message.getLedColor(), message.getLedOn(), message.getLedOff());
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void addButtons(NotificationCompat.Builder builder) {
        if (message.getButtons() != null) {
            for (NotificationButton button : message.getButtons()) {
                int btnIconId = IconResolver.getIconResId(context, button.getIcon());
                // Fall back to an empty icon when the button icon cannot be resolved
                if (btnIconId == 0)
                    btnIconId = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());

                // Uses the same random request code scheme as the body intent, but with flags 0,
                // and passes the button id so the handler can tell which button was pressed.
                PendingIntent piButton = PendingIntent.getService(context,
                        RandomUtils.nextRandomInt(),
                        createClickIntent(button.getAction(), String.valueOf(button.getId())), 0);


                // The button label comes from the button's big content.
                builder.addAction(
                        btnIconId,
                        button.getBigContent(),
                        piButton
                );
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    private void setSound(NotificationCompat.Builder builder) {
        // Any non-empty sound value plays the system default notification sound; the value itself
        // is never used as a URI.
        if (!NotificationHandler.isEmpty(message.getSound()))
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    public Notification build() throws PushException {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        setIntents(builder);

        // setContent and setIcons can both throw PushException on a failed download, and the
        // exception leaves build with no notification produced.
        setContent(builder);

        setIcons(builder);

        setLights(builder);

        addButtons(builder);

        setSound(builder);

        // The message priority is passed to the builder unchanged.
        builder.setPriority(message.getPriority());

        // getNotification is the older NotificationCompat name for building the Notification.
        return builder.getNotification();
    }

    /**
     * buttonId is null for a tap on the notification body; the action is stored only when present,
     * as its own payload under action.
     */
    public Intent createClickIntent(Action action, String buttonId) {
        Payload data = new Payload();
        if (action != null)
            data.put("action", action.buildPayload());
        data.put("notification_id", String.valueOf(notificationId));
        data.put("original_message_id", message.getMessageId());
        data.put("response_action", "clicked");
        data.put("response_btn_id", buttonId);

        return TaskManager.getInstance()
                .createIntent(context, TaskType.NOTIFICATION_HANDLE, data);
    }

    /**
     * Unlike the click intent, this carries no action and no button id, only the dismissed
     * response.
     */
    public Intent createDismissIntent() {
        Payload data = new Payload();
        data.put("notification_id", String.valueOf(notificationId));
        data.put("original_message_id", message.getMessageId());
        data.put("response_action", "dismissed");

        return TaskManager.getInstance()
                .createIntent(context, TaskType.NOTIFICATION_HANDLE, data);
    }
}
