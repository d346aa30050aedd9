// Stands in for Play services' DataMap: typed reads over a map of values.
package unnamed;

import android.util.Log;

import com.google.android.gms.wearable.Asset;

import java.util.HashMap;

public class a2 {
    public final HashMap<String, Object> a = new HashMap<>();

    public final Asset a(String key) {
        Object value = a.get(key);
        try {
            return (Asset) value;
        } catch (ClassCastException e) {
            c(key, value, "Asset", "<null>", e);
            return null;
        }
    }

    public final String b(String key) {
        Object value = a.get(key);
        try {
            return (String) value;
        } catch (ClassCastException e) {
            c(key, value, "String", "<null>", e);
            return null;
        }
    }

    // Logs a value of the wrong type; the caller then uses the default.
    public static void c(String key, Object value, String type, Object defaultValue, ClassCastException e) {
        Log.w("DataMap", "Key " + key + " expected " + type + " but value was a " + value.getClass().getName()
                + ".  The default value " + defaultValue + " was returned.", e);
    }
}
