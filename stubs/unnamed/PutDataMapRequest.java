// Stands in for Play services' PutDataMapRequest: a path and the map to put there.
package unnamed;

import com.google.android.gms.wearable.DataMap;

public class PutDataMapRequest {
    final String path;
    public final DataMap map = new DataBundle();

    PutDataMapRequest(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A data item path must start with '/'");
        }
        this.path = path;
    }

    public static PutDataMapRequest forPath(String path) {
        return new DataMapRequest(path);
    }

    public PutDataRequest toPutDataRequest() {
        return new DataPutRequest(path, map.values);
    }
}
