// Stand-in: the markdown library's backslash-escape and entity decoding, handed on to commonmark's own.
package unnamed;

import org.commonmark.internal.util.Escaping;

public final class TextEscaper {
    private TextEscaper() {
    }

    public static String escape(String text) {
        return Escaping.unescapeString(text);
    }
}
