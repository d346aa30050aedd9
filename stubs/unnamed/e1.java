// Stand-in: kotlin.collections.CollectionsKt.listOf(vararg) under the shrunk build's name; the app's ObjectLists.set is that function.
package unnamed;

import java.util.List;

public final class e1 {
    private e1() {
    }

    public static List V(Object[] elements) {
        return ObjectLists.set(elements);
    }
}
