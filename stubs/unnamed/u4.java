// Stand-in: the line iterator of kotlin.text.StringsKt.lineSequence (splits at \r\n, \n and \r) under the shrunk build's name.
package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

public final class u4 implements Iterator<String> {
    private final Iterator<String> lines;

    public u4(String text) {
        lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
