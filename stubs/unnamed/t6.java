// Stands in for Play services' PutDataMapRequest: a path and the map to put there.
package unnamed;

public class t6 {
    final String path;
    public final a2 b = new DataBundle();

    t6(String path) {
        if (path == null || !path.startsWith("/")) {
            throw new IllegalArgumentException("A data item path must start with '/'");
        }
        this.path = path;
    }

    public static t6 b(String path) {
        return new DataMapRequest(path);
    }

    public u6 a() {
        return new DataPutRequest(path, b.a);
    }
}
