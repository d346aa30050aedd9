// Stand-in: kotlin.collections.MapsKt.mapOf(vararg pairs) under the shrunk build's name.
package unnamed;

import java.util.Map;

public final class o5 {
    private o5() {
    }

    public static Map W(Pair[] pairs) {
        return MapUtils.mapOf(pairs);
    }
}
