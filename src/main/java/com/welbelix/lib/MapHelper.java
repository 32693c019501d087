package com.welbelix.lib;

import java.util.Map;

/**
 * Reads typed values out of maps parsed from JSON.
 */
public class MapHelper {

    /**
     * The value as a String ("3" for the number 3), or null when the key is missing.
     */
    public static String readString(Map<String, ?> map, String key) {
        Object value = map.get(key);
        return value == null ? null : value.toString();
    }
}
