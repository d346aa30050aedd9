// Stand-in: kotlin.text.StringsKt isBlank / trim / take under the partly renamed build's names.
package unnamed;

import kotlin.text.StringsKt;

public final class TextFormatter {
    private TextFormatter() {
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }
}
