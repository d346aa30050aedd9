// Stand-in: kotlin.collections.MapsKt.emptyMap() under the shrunk build's name.
package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class l2 {
    public static final Map a = MapsKt.emptyMap();

    private l2() {
    }
}
