// Stands in for Play services' DataItem: an item's uri and its values.
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface x1 {
    Uri d();

    Map<String, Object> values();
}
