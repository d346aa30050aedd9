// Stands in for Play services' Node under its descriptive name (id).
package unnamed;

public class ConnectedNode extends xi {
    public final String id;

    public ConnectedNode(String id) {
        super(id);
        this.id = id;
    }
}
