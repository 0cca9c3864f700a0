package co.ronash.pushe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.ronash.pushe.notification4.GcmTokenManager;
import co.ronash.pushe.log.ExceptionCatcher;
import co.ronash.pushe.log.Logger;

/**
 * Receiver which will be called when this application is updated.
 * It invalidates the GCM token and re-registers to GCM and the Pushe server.
 */

public class UpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // This broadcast fires for every replaced package; the data URI's scheme-specific part
            // is the package name, so only this app's own update proceeds.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
                    && intent.getData().getSchemeSpecificPart().equals(context.getPackageName())) {
                //this is update
                GcmTokenManager tokenManager = new GcmTokenManager(context);
                Logger.info("UpdateReceiver: Package updated, invalidating GCM token and re-registering to GCM and Pushe-Server");
                // Invalidate first; doing it after register would discard the token just obtained.
                tokenManager.clearRegistration();
                tokenManager.requestGcmRegister();
            }
        } catch (Exception e) {
            ExceptionCatcher.getInstance(context).logException(e);
        }
    }
}
