/*
 * Registers the device with GCM and records the resulting token. If the config's token state is 1,
 * the stored token is handed to GcmTokenManager again without contacting GCM. Otherwise the task
 * checks the phone-state permission on older Android versions and asks InstanceID for a token for
 * the configured sender ID. It broadcasts a registration when that token differs from the stored
 * one, then stores the new token through GcmTokenManager.
 */
package co.ronash.pushe.notification2;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import co.ronash.pushe.PushConfig;
import co.ronash.pushe.notification4.GcmTokenManager;
import co.ronash.pushe.device.DeviceInfo;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.ConfigurationException;
import co.ronash.pushe.task.TaskBase;
import co.ronash.pushe.task.TaskType;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmRegisterTask extends TaskBase {

    @Override
    public int run(Context context, Payload data) {
        GcmTokenManager tokenManager = new GcmTokenManager(context);

        // Reuse the token already stored in the config
        if (PushConfig.getInstance(context).getTokenState() == 1) {
            tokenManager.registerToken(PushConfig.getInstance(context).getToken());
            return 0;
        }

        Log.i("Pushe", "Trying to register to GCM");
        DeviceInfo deviceInfo = new DeviceInfo(context);
        // The permission check only matters up to API 22 (LOLLIPOP_MR1), so newer devices continue
        // without it. A missing permission returns 2, while GCM failures below return 1.
        if (!deviceInfo.hasPhoneStatePermission() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Logger.fatal("READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
            Log.e("Pushe ", "READ_PHONE_STATE permission not granted to the app. Unable to register to GCM");
            return 2;
        }
        // Read before a new token is fetched and used only in the success log.
        String instanceId = tokenManager.getRegistrationId();
        try {
            String senderId = PushConfig.getInstance(context).getSenderId();
            // Blocking network call with no extra options bundle. getSenderId can throw
            // ConfigurationException, which the catch below handles together with IOException.
            String token = InstanceID.getInstance(context).getToken(
                    senderId,
                    "GCM",
                    null
            );
            if (token == null) {
                Logger.fatal("GCM register, Invalid token received from GCM, token is null ");
                return 1;
            }
            Logger.info("Successfully registered to GCM",
                    new LogData("Instance ID", instanceId, "Sender ID", PushConfig.getInstance(context).getSenderId(), "Token", token));

            // The stored token is still the old one here, because broadcastRegistration runs
            // before registerToken replaces it.
            if (!token.equals(PushConfig.getInstance(context).getToken())) {
                tokenManager.broadcastRegistration();

                Logger.debug("Subscribing device to this app's broadcast topic");
            }

            // Runs on every successful fetch, whether or not the token changed.
            tokenManager.registerToken(token);
            Log.i("Pushe", "Successfully registered to GCM");
        } catch (IOException | ConfigurationException e) {
            Logger.fatal("Registering with GCM server failed - " + e.getLocalizedMessage(),
                    new LogData("Message", e.getMessage()));
            Log.e("Pushe", "Registering with GCM server failed. " + e.getLocalizedMessage());
            return 1;
        }
        return 0;
    }

    @Override
    public TaskType getType() {
        return TaskType.GCM_REGISTER;
    }
}
