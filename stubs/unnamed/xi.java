// Stands in for Play services' Node: a node id.
package unnamed;

public class xi {
    public final String a;

    public xi(String id) {
        this.a = id;
    }
}
