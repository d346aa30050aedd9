// Stand-in: kotlin.text.Charsets.UTF_8 under the partly renamed build's name.
package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

public final class Encodings {
    public static final Charset TEXT = Charsets.UTF_8;

    private Encodings() {
    }
}
