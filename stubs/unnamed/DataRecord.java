// Stands in for Play services' DataItem under its descriptive name (uri()).
package unnamed;

import android.net.Uri;

import java.util.Map;

public class DataRecord extends DataItemImpl {
    public DataRecord(Uri uri, Map<String, Object> values) {
        super(uri, values);
    }

    public final Uri uri() {
        return getUri();
    }
}
