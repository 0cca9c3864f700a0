/*
 * Stores a JSON object as an insertion-ordered map of wrapped values and converts it to and from
 * org.json. Parsing walks a JSONObject and wraps each value, turning nested objects and arrays
 * into Payload and JsonArray and JSON null into Java null; toJson unwraps them back. Readers
 * accept a nested object or array either as a stored value or as a string holding its JSON, and
 * they parse such a string on every read.
 */
package co.ronash.pushe.notification3;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A JSON object: values are strings, numbers, booleans, null, nested Payload or JsonArray.
 * get* methods give null for an absent key and throw PusheWrapperException for a mistyped value
 * (getInt throws for both); opt* methods give the default instead. Arrays are the exception: see
 * getJsonArray.
 */
public class Payload {
    /**
     * keySet and getData iterate in the order keys were put or parsed.
     */
    private final Map<String, Object> data = new LinkedHashMap<>();

    public Payload() {
    }

    public Payload(Payload other) {
        // Shallow copy: nested Payload and JsonArray values are shared with the source, not
        // duplicated.
        this.data.putAll(other.data);
    }

    public static Payload parse(String json) {
        try {
            return fromJSONObject(new JSONObject(json));
        } catch (JSONException e) {
            throw new PusheWrapperException(e);
        }
    }

    public static Payload fromJson(String json) {
        return parse(json);
    }

    static Payload fromJSONObject(JSONObject object) {
        Payload payload = new Payload();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            payload.data.put(key, wrap(object.opt(key)));
        }
        return payload;
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return fromJSONObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return JsonArray.fromJSONArray((JSONArray) value);
        }
        // org.json marks JSON null with the JSONObject.NULL sentinel; storing Java null instead
        // makes getString and getPayload treat a null value like an absent key.
        return value == JSONObject.NULL ? null : value;
    }

    static Object unwrap(Object value) {
        if (value instanceof Payload) {
            return ((Payload) value).toJSONObject();
        }
        if (value instanceof JsonArray) {
            return ((JsonArray) value).toJSONArray();
        }
        // A key parsed from JSON null, or a null array element, is written back as JSON null
        // rather than dropped.
        return value == null ? JSONObject.NULL : value;
    }

    JSONObject toJSONObject() {
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                object.put(entry.getKey(), unwrap(entry.getValue()));
            }
        } catch (JSONException e) {
            throw new PusheWrapperException(e);
        }
        return object;
    }

    // As with org.json's JSONObject, putting null removes the key
    public void put(String key, Object value) {
        // containsKey is true after put only for a non-null value, but a key parsed from JSON null
        // is still present with a null value.
        if (value == null) {
            data.remove(key);
        } else {
            data.put(key, value);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putPayload(String key, Payload value) {
        put(key, value);
    }

    public void putAll(Payload other) {
        data.putAll(other.data);
    }

    public Object get(String key) {
        return data.get(key);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = data.get(key);
        // Non-string values are rendered as text, so the number 12 gives "12" and a nested Payload
        // gives its JSON; only a missing or null value yields the default.
        return value == null ? defaultValue : String.valueOf(value);
    }

    public String optString(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getInt(String key) {
        // Numbers are truncated by intValue, so 3.9 gives 3; anything else goes through its text,
        // so the string "42" gives 42, while a missing key parses "null" and throws.
        Object value = data.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new PusheWrapperException(e);
        }
    }

    /**
     * Catches only the wrapper exception, which getInt raises for absent, null and unparsable
     * values, so each of those returns the default.
     */
    public int optInt(String key, int defaultValue) {
        try {
            return getInt(key);
        } catch (PusheWrapperException e) {
            return defaultValue;
        }
    }

    public Payload getPayload(String key) {
        Object value = data.get(key);
        // A missing or JSON-null value returns null rather than throwing.
        if (value == null || value instanceof Payload) {
            return (Payload) value;
        }
        if (value instanceof String) {
            // A string is parsed as object text on each call; text that is not an object throws
            // PusheWrapperException from parse.
            return parse((String) value);
        }
        throw new PusheWrapperException("No JSON object at " + key);
    }

    public Payload optPayload(String key, Payload defaultValue) {
        try {
            Payload value = getPayload(key);
            return value == null ? defaultValue : value;
        } catch (PusheWrapperException e) {
            return defaultValue;
        }
    }

    /**
     * A value that is not an array, or a string that does not parse as one, fails with a
     * ClassCastException, as a cast would (IntentActionFactory takes a single string that way).
     */
    public JsonArray getJsonArray(String key) {
        Object value = data.get(key);
        if (value instanceof String) {
            try {
                return JsonArray.parse((String) value);
            } catch (PusheWrapperException e) {
                throw new ClassCastException("No JSON array at " + key);
            }
        }
        // Absent keys and null values return null; a stored JsonArray is returned as it is, not
        // copied.
        return (JsonArray) value;
    }

    public JsonArray optJsonArray(String key, JsonArray defaultValue) {
        // Only a null result is replaced by the default; a ClassCastException from getJsonArray
        // passes through to the caller.
        JsonArray value = getJsonArray(key);
        return value == null ? defaultValue : value;
    }

    public Set<String> keySet() {
        return data.keySet();
    }

    public Object remove(String key) {
        return data.remove(key);
    }

    public boolean containsKey(String key) {
        return data.containsKey(key);
    }

    /**
     * Returns the backing map itself, so changes made through it alter this Payload directly and
     * skip the null handling in put.
     */
    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Builds a fresh JSONObject tree on each call, so the output always reflects the current
     * contents.
     */
    public String toJson() {
        return toJSONObject().toString();
    }

    public String toJsonString() {
        return toJson();
    }

    @Override
    public String toString() {
        return toJson();
    }
}
