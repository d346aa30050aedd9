// Stand-in: kotlin.collections.EmptyList (CollectionsKt.emptyList()) under the partly renamed build's name.
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();

    private EmptyLists() {
    }
}
