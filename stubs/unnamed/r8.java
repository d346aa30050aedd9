// Stand-in: kotlin.LazyKt.lazy(initializer) (a() = Lazy.getValue) under the shrunk build's name.
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class r8 {
    private final Lazy lazy;

    public r8(Function0 initializer) {
        lazy = LazyKt.lazy(initializer);
    }

    public Object a() {
        return lazy.getValue();
    }
}
