// Stands in for Play services' PutDataMapRequest under its descriptive names.
package unnamed;

public final class DataMapRequest extends t6 {
    public final DataBundle dataMap = (DataBundle) b;

    DataMapRequest(String path) {
        super(path);
    }

    public static DataMapRequest create(String path) {
        return new DataMapRequest(path);
    }

    public DataPutRequest asPutDataRequest() {
        return (DataPutRequest) a();
    }
}
