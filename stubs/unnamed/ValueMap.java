// Stands in for Play services' DataMap under its descriptive name (getString).
package unnamed;

import com.google.android.gms.wearable.DataMap;

public class ValueMap extends DataMap {
    public final String getString(String key) {
        return readString(key);
    }
}
