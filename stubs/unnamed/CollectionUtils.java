// Stand-in: kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10) under the partly renamed build's name.
package unnamed;

import kotlin.collections.CollectionsKt;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static int sizeOrDefault(Iterable iterable) {
        return CollectionsKt.collectionSizeOrDefault(iterable, 10);
    }
}
