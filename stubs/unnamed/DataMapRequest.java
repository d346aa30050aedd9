// Stands in for Play services' PutDataMapRequest under its descriptive names.
package unnamed;

public final class DataMapRequest extends PutDataMapRequest {
    public final DataBundle dataMap = (DataBundle) map;

    DataMapRequest(String path) {
        super(path);
    }

    public static DataMapRequest create(String path) {
        return new DataMapRequest(path);
    }

    public DataPutRequest asPutDataRequest() {
        return (DataPutRequest) toPutDataRequest();
    }
}
