/*
 * Converts a Payload to an Android Bundle of plain strings and back. toBundle turns nested Payload
 * and JsonArray values into JSON text and records their keys under json_keys. fromBundle uses that
 * list to choose which strings to parse again, so a round trip restores the nesting while every
 * other value comes back as a string.
 */
package co.ronash.pushe.notification3;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BundleConverter {
    public static Bundle toBundle(Payload payload) {
        Bundle bundle = new Bundle();
        List<String> jsonKeys = new ArrayList<>();
        for (String key : payload.keySet()) {
            Object value = payload.get(key);
            if (value instanceof Payload) {
                bundle.putString(key, ((Payload) value).toJsonString());
                jsonKeys.add(key);
            } else if (value instanceof JsonArray) {
                bundle.putString(key, ((JsonArray) value).toJsonString());
                jsonKeys.add(key);
            } else {
                // Any other value, null included, is stored as its String.valueOf text, so 5
                // returns from fromBundle as the string "5" and null as "null".
                bundle.putString(key, String.valueOf(value));
            }
        }
        // Records which keys hold serialized JSON values
        bundle.putString("json_keys", new JsonArray(jsonKeys).toJsonString());
        return bundle;
    }

    public static Payload fromBundle(Bundle bundle) {
        Payload payload = new Payload();
        // json_keys, which toBundle writes, lists the keys that hold JSON; without it (a
        // downstream message) every value may be JSON.
        String jsonKeys = bundle.getString("json_keys");
        for (String key : bundle.keySet()) {
            if (key.equals("json_keys")) continue;
            String value = String.valueOf(bundle.get(key));
            try {
                // Membership is a text search for the quoted key in the JSON array text, so key id
                // matches when json_keys contains "id" with its quotes.
                if (jsonKeys != null && !jsonKeys.contains(JSONObject.quote(key))) {
                    payload.put(key, value);
                } else if (value.trim().startsWith("{") && value.trim().endsWith("}")) {
                    payload.put(key, Payload.parse(value));
                } else if (value.trim().startsWith("[") && value.trim().endsWith("]")) {
                    payload.put(key, JsonArray.parse(value));
                } else {
                    payload.put(key, value);
                }
            } catch (PusheWrapperException e) {
                payload.put(key, value);
            }
        }
        return payload;
    }
}
