// Stand-in: kotlin.text.StringsKt isBlank / take / trim / contains under the shrunk build's names.
package unnamed;

import kotlin.text.StringsKt;

public final class h8 {
    private h8() {
    }

    public static boolean X(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String Y(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static CharSequence Z(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean W(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }
}
