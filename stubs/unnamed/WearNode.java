// Stands in for Play services' Node under its descriptive name; the data layer hands out this class.
package unnamed;

public final class WearNode extends ConnectedNode {
    public WearNode(String id) {
        super(id);
    }
}
