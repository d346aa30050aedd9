// Stand-in: kotlin.text.Charsets (a = UTF_8, b = US_ASCII) under the shrunk build's name.
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class v0 {
    public static final Charset a = Charsets.UTF_8;
    public static final Charset b = Charsets.US_ASCII;

    private v0() {
    }
}
