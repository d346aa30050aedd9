// Stand-in: kotlin.text.StringsKt.startsWith(String, String, ignoreCase) under the shrunk build's name.
package unnamed;

import kotlin.text.StringsKt;

public final class td1 {
    private td1() {
    }

    public static boolean g(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
