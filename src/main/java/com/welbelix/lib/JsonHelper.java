package com.welbelix.lib;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Converts JSON text to lists and maps, and lists and maps back to JSON.
 */
public class JsonHelper {

    /**
     * Objects become Map<String, Object> and arrays become List; text that is not a JSON array
     * throws IllegalArgumentException.
     */
    public static List<?> toList(String json) {
        try {
            return toList(new JSONArray(json));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The JSON form of a Map or a Collection; its toString() is the JSON text.
     */
    public static Object toJSON(Object value) {
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value);
        }
        return new JSONArray((Collection<?>) value);
    }

    private static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJSON(array.get(i)));
        }
        return list;
    }

    private static Object fromJSON(Object value) throws JSONException {
        if (value instanceof JSONArray) {
            return toList((JSONArray) value);
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, fromJSON(object.get(key)));
            }
            return map;
        }
        return value;
    }
}
