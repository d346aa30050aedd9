// Stand-in: kotlin.collections.CollectionsKt.listOf(element) under the shrunk build's name.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class yn {
    private yn() {
    }

    public static List c(Object element) {
        return CollectionsKt.listOf(element);
    }
}
