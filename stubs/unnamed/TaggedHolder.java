// Stand-in: the markdown library's two-value holders (kind 2: node renderers + render configuration; kind 1: delimiter processors + inline parser context).
package unnamed;

public class TaggedHolder {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
