package co.ronash.pushe.storage;

import android.content.Context;
import android.content.SharedPreferences;

import co.ronash.pushe.notification3.Payload;
import co.ronash.pushe.notification3.PusheWrapperException;

public class KeyStore {
    private static volatile KeyStore instance;
    private SharedPreferences prefs;

    /**
     * Constructor for KeyStore
     */
    private KeyStore(Context context) {
        this.prefs = context.getSharedPreferences("co.ronash.pushe.keystore", Context.MODE_PRIVATE);
    }

    /**
     * One instance per process. Only the first caller's context opens the preference file.
     */
    public static KeyStore getInstance(Context context) {
        if (instance == null) {
            synchronized (KeyStore.class) {
                if (instance == null) {
                    instance = new KeyStore(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns the number of values currently saved in the internal preference storage.
     *
     * @return Number of stored values.
     */
    public int size() {
        // This counts every key of every type, not only payloads.
        return prefs.getAll().size();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public Payload getValue(String key) {
        return getPayload(key, null);
    }

    /**
     * A missing key returns defaultValue, but a stored string that fails to parse returns null.
     * Callers must check for null even when they pass a non-null default.
     */
    public Payload getPayload(String key, Payload defaultValue) {
        String jsonPayload = getString(key, null);
        if (jsonPayload == null) {
            return defaultValue;
        } else {
            try {
                return Payload.fromJson(jsonPayload);
            } catch (PusheWrapperException e) {
                // unparsable stored value yields null, not the default
                return null;
            }
        }
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void remove(String key) {
        // apply() writes to disk in the background, but reads through prefs see the change at
        // once.
        prefs.edit().remove(key).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void putPayload(String key, Payload value) {
        // value must be non-null because toJson() is called on it.
        prefs.edit().putString(key, value.toJson()).apply();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
