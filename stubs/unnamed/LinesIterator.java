// Stand-in: the line iterator of kotlin.text.StringsKt.lineSequence (splits at \r\n, \n and \r).
package unnamed;

import java.util.Iterator;

import kotlin.text.StringsKt;

public final class LinesIterator implements Iterator<String> {
    private final Iterator<String> lines;

    public LinesIterator(String text) {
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
