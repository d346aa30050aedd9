// Stands in for androidx WorkManager's Data (shrunk name).
package unnamed;

import androidx.work.Data;

import java.util.Map;

public final class au extends Data {
    public au(Map<String, Object> values) {
        super(values);
    }
}
