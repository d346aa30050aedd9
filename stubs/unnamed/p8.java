// Stand-in: kotlin.text.StringsKt.replace(String, String, String, ignoreCase = false) under the shrunk build's name.
package unnamed;

import kotlin.text.StringsKt;

public final class p8 {
    private p8() {
    }

    public static String V(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
