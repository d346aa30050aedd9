// Stands in for Play services' PutDataRequest.
package unnamed;

import java.util.HashMap;
import java.util.Map;

// A snapshot of the path and values; d is the sync deadline in ms (0 = urgent; everything is delivered at once
// here).
public class PutDataRequest {
    final String path;
    final Map<String, Object> values;
    public long syncDeadlineMs = 1800000L;

    PutDataRequest(String path, Map<String, Object> values) {
        this.path = path;
        this.values = new HashMap<>(values);
    }
}
