// Stands in for Play services' PutDataRequest under its descriptive name.
package unnamed;

import java.util.Map;

public final class DataPutRequest extends PutDataRequest {
    public long syncDeadline = 1800000L;

    DataPutRequest(String path, Map<String, Object> values) {
        super(path, values);
    }
}
