// Stands in for Play services' DataMap under its descriptive name (getString).
package unnamed;

public class ValueMap extends a2 {
    public final String getString(String key) {
        return b(key);
    }
}
