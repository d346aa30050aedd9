// Stands in for androidx WorkManager's Data.Builder.
package androidx.work;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public DataBuilder(int unused) {
    }

    public DataBuilder put(String key, Object value) {
        // Stores any value, whereas androidx rejects unsupported types with
        // IllegalArgumentException.
        values.put(key, value);
        return this;
    }

    public Data build() {
        return new Data(values);
    }
}
