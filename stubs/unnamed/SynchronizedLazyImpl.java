// Stand-in: kotlin.LazyKt.lazy(initializer) (getValue = Lazy.getValue).
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SynchronizedLazyImpl {
    private final Lazy lazy;

    public SynchronizedLazyImpl(Function0 initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public Object getValue() {
        return lazy.getValue();
    }
}
