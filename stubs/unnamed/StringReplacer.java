// Stand-in: kotlin.text.StringsKt.replace(String, String, String, ignoreCase = false) with ignoreCase off.
package unnamed;

import kotlin.text.StringsKt;

public final class StringReplacer {
    private StringReplacer() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
