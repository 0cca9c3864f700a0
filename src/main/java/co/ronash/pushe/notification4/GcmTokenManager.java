package co.ronash.pushe.notification4;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import co.ronash.pushe.PushConfig;
import co.ronash.pushe.handler.Worker;
import co.ronash.pushe.log.Logger;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.message2.MessageType;
import co.ronash.pushe.storage.KeyStore;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskType;
import co.ronash.pushe.topic.TopicManager;

import com.google.android.gms.iid.InstanceID;

/**
 * Manages GCM registration and the Pushe registration state.
 */
public class GcmTokenManager implements Worker {

    private Context context;

    public GcmTokenManager(Context context) {
        this.context = context;
    }

    private void saveRegisteredVersion() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0
            );
        } catch (PackageManager.NameNotFoundException e) {
            Logger.fatal("Retrieving application package info failed");
        }
        // A failed package lookup leaves packageInfo null, and the stored version is then left
        // unchanged.
        if (packageInfo != null) {
            KeyStore.getInstance(context).putInt("$latest_registered_version", packageInfo.versionCode);
        }
    }

    public void requestGcmRegister(){
        TaskManager.getInstance().schedule(context, TaskType.GCM_REGISTER);
    }

    @Override
    public void handle(ResponseMessage response) {
        // state 2: fully registered, status 0: success
        if (MessageType.REGISTER.equals(response.getType()) && PushConfig.getInstance(context).getState() != 2 && response.getStatus() == 0) {
            // The state check means only the first successful REGISTER response schedules the
            // callback. Repeats that arrive while the state is already 2 do nothing.
            PushConfig.getInstance(context).setState(context, 2);
            Log.i("Pushe", "Successfully registered to pushe");
            TaskManager.getInstance().schedule(context, new RegistrationCallback(this));
        }
    }

    /**
     * Stores the token and schedules Pushe registration when the token changed
     * or registration is not complete, then saves the app version code.
     * @param token : GCM token
     */
    public void registerToken(String token){
        String lastGcmToken = PushConfig.getInstance(context).getToken();
        // Skips only when registration is already complete (state 2) and the token is unchanged.
        // Otherwise the token is stored, the state drops to 1 and Pushe registration is scheduled.
        // Because of short-circuiting, a null token throws only when the state is 2.
        if (!(PushConfig.getInstance(context).getState() == 2 && token.equals(lastGcmToken))) {
            PushConfig.getInstance(context).setToken(token);
            PushConfig.getInstance(context).setState(1);
            TaskManager.getInstance().schedule(context, TaskType.PUSHE_REGISTER);
        }
        // Runs on every call, including when no re-registration was scheduled.
        saveRegisteredVersion();
    }

    /**
     * Clears the stored token and resets the registration state.
     */
    public void clearRegistration(){
        PushConfig.getInstance(context).setToken(null);
        // State 0 goes together with the cleared token.
        PushConfig.getInstance(context).setState(0);
    }

    public boolean isRegistrationEnabled(){
        if (PushConfig.getInstance(context).isDisabled()) {
            return false;
        } else {
            return true;
        }
    }

    public void broadcastRegistration() {
        TopicManager.getInstance().subscribe(context, "broadcast");
    }

    /**
     * Returns the stored registration ID, or the instance ID if none is stored,
     * and stores the returned value.
     * @return registration ID
     */
    public String getRegistrationId(){
        String registrationId = PushConfig.getInstance(context).getGcmToken();
        if (registrationId == null) {
            // Falls back to the instance ID when no token is stored. The value is saved below, so
            // later calls return the same one.
            registrationId = InstanceID.getInstance(context).getId();
        }
        PushConfig.getInstance(context).setGcmToken(registrationId);
        return registrationId;
    }

}
