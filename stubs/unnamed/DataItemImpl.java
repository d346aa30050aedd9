// Stands in for Play services' DataItem implementation.
package unnamed;

import android.net.Uri;

import com.google.android.gms.wearable.DataItem;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Items here hold a read-only copy of a value map, while the Play services DataItem carries its
 * content as a byte array plus assets.
 */
public class DataItemImpl implements DataItem {
    private final Uri uri;
    private final Map<String, Object> values;

    public DataItemImpl(Uri uri, Map<String, Object> values) {
        this.uri = uri;
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public Map<String, Object> values() {
        return values;
    }
}
