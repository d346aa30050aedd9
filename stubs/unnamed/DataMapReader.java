// Stands in for Play services' DataMapItem under its descriptive name.
package unnamed;

public final class DataMapReader {
    public final Object dataMap;

    public DataMapReader(DataRecord item) {
        this.dataMap = new DataMapItemOrListenerRemoval(item).dataMap;
    }
}
