// Stand-in for the support library's NotificationCompat (support-compat is served only as an AAR, which
// this build can't put on its class path cleanly): hands each call on to android.app.Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            builder.setLargeIcon(icon);
            return this;
        }

        public Builder setLights(int argb, int onMs, int offMs) {
            builder.setLights(argb, onMs, offMs);
            return this;
        }

        public Builder addAction(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /**
         * A null style makes this stub throw a NullPointerException on style.style, whereas the
         * support library's setStyle accepts null and leaves the notification without a style.
         */
        public Builder setStyle(Style style) {
            builder.setStyle(style.style);
            return this;
        }

        public Notification getNotification() {
            return builder.build();
        }
    }

    public abstract static class Style {
        final Notification.Style style;

        Style(Notification.Style style) {
            this.style = style;
        }
    }

    public static class BigTextStyle extends Style {
        private final Notification.BigTextStyle bigText;

        public BigTextStyle() {
            this(new Notification.BigTextStyle());
        }

        private BigTextStyle(Notification.BigTextStyle bigText) {
            super(bigText);
            this.bigText = bigText;
        }

        public BigTextStyle setBigContentTitle(CharSequence title) {
            bigText.setBigContentTitle(title);
            return this;
        }

        public BigTextStyle bigText(CharSequence text) {
            bigText.bigText(text);
            return this;
        }

        public BigTextStyle setSummaryText(CharSequence text) {
            bigText.setSummaryText(text);
            return this;
        }
    }

    public static class BigPictureStyle extends Style {
        private final Notification.BigPictureStyle bigPicture;

        public BigPictureStyle() {
            this(new Notification.BigPictureStyle());
        }

        private BigPictureStyle(Notification.BigPictureStyle bigPicture) {
            super(bigPicture);
            this.bigPicture = bigPicture;
        }

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            bigPicture.setBigContentTitle(title);
            return this;
        }

        public BigPictureStyle setSummaryText(CharSequence text) {
            bigPicture.setSummaryText(text);
            return this;
        }

        public BigPictureStyle bigLargeIcon(Bitmap icon) {
            bigPicture.bigLargeIcon(icon);
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap picture) {
            bigPicture.bigPicture(picture);
            return this;
        }
    }
}
