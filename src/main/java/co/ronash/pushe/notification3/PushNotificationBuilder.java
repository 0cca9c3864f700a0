/*
 * Turns a RichNotification message into an Android Notification using the Notification.Builder
 * API. build() fills the builder in a fixed sequence: tap and dismiss intents, text and expanded
 * style, icons, LED lights, action buttons, sound, then priority. Every tap, button and dismiss
 * event is wrapped as a service PendingIntent around a TaskManager intent for the
 * NOTIFICATION_HANDLE task. Each intent carries a Payload with the notification id, the original
 * message id and the response kind. Images are fetched through ImageDownloader inside build(), so
 * a failed download throws PushException and no notification is returned.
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

import co.ronash.pushe.R;
import co.ronash.pushe.action.Action;
import co.ronash.pushe.notification4.NotificationHandler;
import co.ronash.pushe.exception.PushException;
import co.ronash.pushe.messaging.ImageDownloader;
import co.ronash.pushe.notification.NotificationButton;
import co.ronash.pushe.notification.RichNotification;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;

public class PushNotificationBuilder extends NotificationBuilder {
    /**
     * The message and the notification id are fixed at construction and read by every step, so one
     * builder produces notifications for one message only.
     */
    private RichNotification message;
    private int notificationId;

    private Context context;

    public PushNotificationBuilder(Context context, RichNotification message, int notificationId) {
        this.message = message;
        this.context = context;
        this.notificationId = notificationId;
    }

    /**
     * The payload tells the NOTIFICATION_HANDLE task what was tapped. For example, a button with
     * id 3 gives response_action "clicked" and response_btn_id "3", plus its own action payload.
     */
    private Intent createActionIntent(Action action, String buttonId) {
        Payload payload = new Payload();
        // A null action leaves the "action" key out. The body click passes a null buttonId, so
        // response_btn_id only identifies buttons.
        if (action != null) {
            payload.put("action", action.buildPayload());
        }

        payload.put("notification_id", String.valueOf(notificationId));
        payload.put("original_message_id", message.getMessageId());
        payload.put("response_action", "clicked");
        payload.put("response_btn_id", buttonId);
        return TaskManager.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, payload);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setIntents(Notification.Builder builder) {
        // A fresh random request code keeps this PendingIntent apart from one already registered
        // for an equal intent, because extras are not compared when PendingIntents are matched.
        // FLAG_UPDATE_CURRENT then only refreshes extras if a collision still happens.
        PendingIntent clickIntent = PendingIntent.getService(context, RandomUtils.nextRandomInt(),
                createActionIntent(message.getAction(), null),
                PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent dismissIntent = PendingIntent.getService(context, RandomUtils.nextRandomInt(),
                createDismissIntent(), PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(clickIntent).setDeleteIntent(dismissIntent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification.Style createBigTextStyle() {
        Notification.BigTextStyle style = new Notification.BigTextStyle();
        // A null or empty big title counts as absent and falls back to the normal title. Big
        // content falls back to content in the same way.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            style.setBigContentTitle(message.getBigTitle());
        } else {
            style.setBigContentTitle(message.getTitle());
        }
        if (message.getBigContent() != null && !message.getBigContent().isEmpty()) {
            style.bigText(message.getBigContent());
        } else {
            style.bigText(message.getContent());
        }
        // The summary line is optional and is left unset when it is missing.
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            style.setSummaryText(message.getSummary());
        }
        return style;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyTextContent(Notification.Builder builder) throws PushException {
        builder.setContentTitle(message.getTitle());
        builder.setContentText(message.getContent());
        if (message.getTicker() != null && !message.getTicker().isEmpty()) {
            builder.setTicker(message.getTicker());
        }

        // The image takes precedence. A message with both an image and big content gets
        // BigPictureStyle, and its big content is not shown. A summary alone does not select any
        // style.
        Notification.Style style = null;
        if (message.getImage() != null && !message.getImage().isEmpty()) {
            style = createBigPictureStyle();
        } else if ((message.getBigTitle() != null && !message.getBigTitle().isEmpty())
                || (message.getBigContent() != null && !message.getBigContent().isEmpty())) {
            style = createBigTextStyle();
        }

        if (style != null) {
            builder.setStyle(style);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Notification.Style createBigPictureStyle() throws PushException {
        Notification.BigPictureStyle style = new Notification.BigPictureStyle();

        // Unlike the big text style, there is no fallback to the normal title here.
        if (message.getBigTitle() != null && !message.getBigTitle().isEmpty()) {
            style.setBigContentTitle(message.getBigTitle());
        }
        if (message.getSummary() != null && !message.getSummary().isEmpty()) {
            style.setSummaryText(message.getSummary());
        }

        // The big icon is downloaded before the image. If the big icon fails, the exception is
        // thrown before the image is fetched.
        ImageDownloader downloader = new ImageDownloader();
        if (message.getBigIcon() != null && !message.getBigIcon().isEmpty()) {
            Bitmap bitmap = downloader.downloadBitmap(message.getBigIcon());
            if (bitmap == null) {
                throw new PushException("Downloading notification big icon failed");
            }
            style.bigLargeIcon(bitmap);
        }
        if (message.getImage() != null && !message.getImage().isEmpty()) {
            Bitmap imageBitmap = downloader.downloadBitmap(message.getImage());
            if (imageBitmap == null) {
                throw new PushException("Downloading notification image failed");
            }
            style.bigPicture(imageBitmap);
        }

        return style;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setIcons(Notification.Builder builder) throws PushException {
        // The small icon is always set, either to the bundled drawable or to the host app's own
        // icon. The large icon is set only when an icon URL is present.
        boolean useLargeIcon = message.getIcon() != null && !message.getIcon().isEmpty();
        if (message.isUseMiniIcon()) {
            builder.setSmallIcon(R.drawable.ic_pushe);
        } else {
            builder.setSmallIcon(context.getApplicationInfo().icon);
        }
        if (useLargeIcon) {
            ImageDownloader downloader = new ImageDownloader();
            Bitmap bitmap = downloader.downloadBitmap(message.getIcon());
            if (bitmap == null) {
                throw new PushException("Downloading notification large image icon failed");
            }
            builder.setLargeIcon(bitmap);
        }
    }

    /**
     * A dismissal payload has no action and no button id, only "dismissed" as the response.
     */
    private Intent createDismissIntent() {
        Payload payload = new Payload();
        payload.put("notification_id", String.valueOf(notificationId));
        payload.put("original_message_id", message.getMessageId());
        payload.put("response_action", "dismissed");
        return TaskManager.getInstance().createIntent(context, TaskType.NOTIFICATION_HANDLE, payload);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setLights(Notification.Builder builder) {
        // A LED color of 0 means no lights. In that case the on and off durations are ignored.
        if (message.getLedColor() != 0) {
            builder.setLights(message.getLedColor(), message.getLedOn(), message.getLedOff());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void addActions(Notification.Builder builder) {
        if (message.getButtons() != null) {
            for (NotificationButton button : message.getButtons()) {
                // If the button's icon name does not resolve (id 0), the blank ic_empty drawable
                // is looked up by name in the app's package instead.
                int iconId = IconResolver.getIconResId(context, button.getIcon());
                if (iconId == 0) {
                    // fall back to the bundled blank icon
                    iconId = context.getResources().getIdentifier("ic_empty", "drawable", context.getPackageName());
                }
                // Each button gets its own random request code, so the buttons' intents stay
                // separate and each keeps its own button id.
                PendingIntent intent = PendingIntent.getService(context, RandomUtils.nextRandomInt(),
                        createActionIntent(button.getAction(), String.valueOf(button.getId())), 0);
                // The button label comes from the button's big content field.
                builder.addAction(iconId, button.getBigContent(), intent);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setSound(Notification.Builder builder) {
        // Any non-empty sound value plays the system default notification sound. The value itself
        // is never used as a URI.
        if (!NotificationHandler.isEmpty(message.getSound())) {
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Notification build() throws PushException {
        // Download failures in applyTextContent or setIcons abort the build partway through.
        Notification.Builder builder = new Notification.Builder(context);
        setIntents(builder);
        applyTextContent(builder);
        setIcons(builder);
        setLights(builder);
        addActions(builder);
        setSound(builder);
        // The five platform priority constants (-2 to 2) are passed through unchanged. Any other
        // value falls to the default branch and becomes PRIORITY_MAX; for example, 5 becomes 2.
        int priority = message.getPriority();
        switch (priority) {
            case Notification.PRIORITY_MIN:
                builder.setPriority(Notification.PRIORITY_MIN);
                break;
            case Notification.PRIORITY_LOW:
                builder.setPriority(Notification.PRIORITY_LOW);
                break;
            case Notification.PRIORITY_MAX:
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
            case Notification.PRIORITY_HIGH:
                builder.setPriority(Notification.PRIORITY_HIGH);
                break;
            case Notification.PRIORITY_DEFAULT:
                builder.setPriority(Notification.PRIORITY_DEFAULT);
                break;
            default:
                builder.setPriority(Notification.PRIORITY_MAX);
                break;
        }
        return builder.build();
    }
}
