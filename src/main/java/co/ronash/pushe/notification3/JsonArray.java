/*
 * Holds a JSON array as a plain list of wrapped values and converts it to and from org.json's
 * JSONArray through Payload.wrap and Payload.unwrap. Nested objects and arrays become Payload and
 * JsonArray, and JSON null becomes Java null. parse and toJsonString are the string entry and exit
 * points.
 */
package co.ronash.pushe.notification3;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array whose elements are strings, numbers, booleans, null, Payload or JsonArray.
 */
public class JsonArray {
    private final List<Object> items;

    public JsonArray() {
        this.items = new ArrayList<>();
    }

    public JsonArray(List list) {
        // Copies the given list, so later changes to that list do not reach this array; its
        // elements are stored as given, not wrapped.
        this.items = new ArrayList<Object>(list);
    }

    public static JsonArray parse(String json) {
        try {
            return fromJSONArray(new JSONArray(json));
        } catch (JSONException e) {
            // Malformed JSON surfaces as the unchecked PusheWrapperException instead of the
            // checked JSONException.
            throw new PusheWrapperException(e);
        }
    }

    static JsonArray fromJSONArray(JSONArray array) {
        JsonArray result = new JsonArray();
        for (int i = 0; i < array.length(); i++) {
            result.items.add(Payload.wrap(array.opt(i)));
        }
        return result;
    }

    JSONArray toJSONArray() {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(Payload.unwrap(item));
        }
        return array;
    }

    public int size() {
        return items.size();
    }

    public Object get(int index) {
        return items.get(index);
    }

    public String getString(int index) {
        Object value = items.get(index);
        // Any non-null element is rendered as text, so the number 5 gives "5" and a nested Payload
        // gives its JSON.
        return value == null ? null : String.valueOf(value);
    }

    public Payload getPayload(int index) {
        Object value = items.get(index);
        if (value instanceof Payload) {
            return (Payload) value;
        }
        // A string element holding object text is parsed into a new Payload on each call; any
        // other element type throws.
        if (value instanceof String) {
            return Payload.parse((String) value);
        }
        throw new PusheWrapperException("Element " + index + " is not a JSON object");
    }

    public void add(Object value) {
        items.add(value);
    }

    public String toJsonString() {
        return toJSONArray().toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
