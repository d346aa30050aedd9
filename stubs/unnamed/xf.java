// Stands in for Play services' frozen DataItem (a copy that outlives its event buffer).
package unnamed;

public final class xf extends cg {
    public xf(cg item) {
        super(item.d(), item.values());
    }
}
