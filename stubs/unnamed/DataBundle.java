// Stands in for Play services' DataMap under its descriptive name (entries).
package unnamed;

import java.util.HashMap;

public final class DataBundle extends ValueMap {
    public final HashMap<String, Object> entries = values;
}
