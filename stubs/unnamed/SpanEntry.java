// Stand-in: the markdown library's pending span (span object, range, flags) kept until the text is complete.
package unnamed;

public class SpanEntry {
    public final Object what;
    public final int start;
    public final int end;
    public final int flags;

    public SpanEntry(Object what, int start, int end, int flags) {
        this.what = what;
        this.start = start;
        this.end = end;
        this.flags = flags;
    }
}
