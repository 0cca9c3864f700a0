package co.ronash.pushe.notification3;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Flattens a Payload into a Bundle of strings only. Nested objects and arrays are stored as JSON
 * text.
 */
public class BundleConverter {
    public static Bundle toBundle(Payload msg) {
        Bundle bundle = new Bundle();
        List<String> jsons = new ArrayList<>();
        for (String k : (Set<String>) msg.keySet()) {
            Object obj = msg.get(k);
            if (obj instanceof Payload) {
                bundle.putString(k, ((Payload) obj).toJsonString());
                jsons.add(k);
            } else if (obj instanceof JsonArray) {
                bundle.putString(k, ((JsonArray) obj).toJsonString());
                jsons.add(k);
            } else {
                // A null value is stored as the string "null", via String.valueOf.
                bundle.putString(k, String.valueOf(obj));
            }
        }
        // Records which keys hold serialized JSON values
        bundle.putString("json_keys", new JsonArray(jsons).toJsonString());
        return bundle;
    }

    public static Payload fromBundle(Bundle bundle) {
        Payload msg = new Payload();
        // json_keys, which toBundle writes, lists the keys that hold JSON; without it (a
        // downstream message) every value may be JSON.
        String jsonKeys = bundle.getString("json_keys");
        for (String k : bundle.keySet()) {
            if (k.equals("json_keys")) continue;
            // The type is chosen from the text's shape. Braces give a Payload, brackets give a
            // JsonArray, and a parse failure keeps the raw string.
            String v = String.valueOf(bundle.get(k));
            try {
                if (jsonKeys != null && !jsonKeys.contains(JSONObject.quote(k))) {
                    msg.put(k, v);
                } else if (v.trim().startsWith("{") && v.trim().endsWith("}")) {
                    msg.put(k, Payload.parse(v));
                } else if (v.trim().startsWith("[") && v.trim().endsWith("]")) {
                    msg.put(k, JsonArray.parse(v));
                } else {
                    msg.put(k, v);
                }
            } catch (PusheWrapperException e) {
                msg.put(k, v);
            }
        }
        return msg;
    }
}
