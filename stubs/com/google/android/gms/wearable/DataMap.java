// Stands in for Play services' DataMap: typed reads over a map of values.
package com.google.android.gms.wearable;

import android.util.Log;


import java.util.HashMap;

public class DataMap {
    public final HashMap<String, Object> values = new HashMap<>();

    public final Asset getAsset(String key) {
        Object value = values.get(key);
        try {
            return (Asset) value;
        } catch (ClassCastException e) {
            typeWarning(key, value, "Asset", "<null>", e);
            return null;
        }
    }

    public final String readString(String key) {
        Object value = values.get(key);
        try {
            return (String) value;
        } catch (ClassCastException e) {
            typeWarning(key, value, "String", "<null>", e);
            return null;
        }
    }

    // Logs a value of the wrong type; the caller then uses the default.
    public static void typeWarning(String key, Object value, String type, Object defaultValue, ClassCastException e) {
        Log.w("DataMap", "Key " + key + " expected " + type + " but value was a " + value.getClass().getName()
                + ".  The default value " + defaultValue + " was returned.", e);
    }
}
