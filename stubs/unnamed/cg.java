// Stands in for Play services' DataItem implementation.
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class cg implements x1 {
    private final Uri uri;
    private final Map<String, Object> values;

    public cg(Uri uri, Map<String, Object> values) {
        this.uri = uri;
        this.values = Collections.unmodifiableMap(new HashMap<>(values));
    }

    @Override
    public Uri d() {
        return uri;
    }

    @Override
    public Map<String, Object> values() {
        return values;
    }
}
