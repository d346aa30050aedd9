// Stands in for androidx WorkManager's Data.Builder.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zt {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public zt(int unused) {
    }

    public zt b(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public au a() {
        return new au(values);
    }
}
