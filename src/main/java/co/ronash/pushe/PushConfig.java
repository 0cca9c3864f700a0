/*
 * Holds one shared settings object, built over the application context. Registration state, both
 * tokens and the instance id live in the private "co.ronash.pushe.config" preferences file. The
 * sender id and the disabled flag are read from manifest meta-data afresh on every call, so they
 * follow the installed manifest. Every write uses apply(), which updates the in-memory preferences
 * at once and saves to disk in the background, so a later read in the same process already sees
 * the new value.
 */
package co.ronash.pushe;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;

import co.ronash.pushe.notification3.ConfigurationException;

import com.google.android.gms.iid.InstanceID;

/**
 * Registration state kept in preferences (token state 0 none, 1 token saved, 2 registered with
 * Pushe; the tokens; the instance id), and the app's settings read from its manifest meta-data.
 */
public class PushConfig {
    public static final String META_SENDER_ID = "co.ronash.pushe.sender_id";
    public static final String META_DISABLED = "co.ronash.pushe.disabled";
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile PushConfig instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PushConfig(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("co.ronash.pushe.config", Context.MODE_PRIVATE);
    }

    public static PushConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    // The application context is kept so the singleton holds no activity; the
                    // first caller's context is the one used.
                    instance = new PushConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int getTokenState() {
        // 0 is the default, so a fresh install or cleared data reads as having no token.
        return prefs.getInt("token_state", 0);
    }

    public int getState() {
        return getTokenState();
    }

    public void setState(int state) {
        prefs.edit().putInt("token_state", state).apply();
    }

    public void setState(Context context, int state) {
        setState(state);
    }

    public String getToken() {
        return prefs.getString("token", null);
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public String getGcmToken() {
        return prefs.getString("gcm_token", null);
    }

    public void setGcmToken(String token) {
        prefs.edit().putString("gcm_token", token).apply();
    }

    /**
     * The instance id is taken from InstanceID once and kept.
     */
    public String getInstanceId() {
        String instanceId = prefs.getString("instance_id", null);
        // Only the first call asks InstanceID; after that the saved id is returned even if
        // InstanceID would now give another.
        if (instanceId == null) {
            instanceId = InstanceID.getInstance(context).getId();
            prefs.edit().putString("instance_id", instanceId).apply();
        }
        return instanceId;
    }

    public String getSenderId() throws ConfigurationException {
        Object senderId = getMetaData().get(META_SENDER_ID);
        if (senderId == null) {
            throw new ConfigurationException("No sender id: add meta-data " + META_SENDER_ID + " to the application manifest");
        }
        // Meta-data values keep whatever type the manifest gave them, so String.valueOf turns any
        // of them into text.
        return String.valueOf(senderId);
    }

    public boolean isDisabled() {
        return getMetaData().getBoolean(META_DISABLED, false);
    }

    private Bundle getMetaData() {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
