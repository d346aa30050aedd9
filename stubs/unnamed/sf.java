// Stands in for Play services' DataEvent: 1 = changed, 2 = deleted.
package unnamed;

public final class sf {
    private final int type;
    private final cg item;

    public sf(int type, cg item) {
        this.type = type;
        this.item = item;
    }

    public int f() {
        return type;
    }

    public x1 g() {
        return item;
    }
}
