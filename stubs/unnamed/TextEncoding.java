// Stand-in: kotlin.text.Charsets.UTF_8 under the partly renamed build's names.
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class TextEncoding {
    public static final Charset CHARSET = Charsets.UTF_8;
    public static final Charset DEFAULT = Charsets.UTF_8;

    private TextEncoding() {
    }
}
