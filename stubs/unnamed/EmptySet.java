// Stand-in: kotlin.collections.EmptySet (SetsKt.emptySet()) under the partly renamed build's name.
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class EmptySet {
    public static final Set INSTANCE = SetsKt.emptySet();

    private EmptySet() {
    }
}
