// Stand-in: kotlin.text.StringsKt.take and a checkNotNull(ref, message) under the shrunk build's names.
package unnamed;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class q4 {
    private q4() {
    }

    public static String g(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static Object N(Object ref, String message) {
        return Objects.requireNonNull(ref, message);
    }
}
