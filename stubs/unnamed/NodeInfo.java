// Stands in for a Wearable node as androidx RemoteActivityHelper hands it on.
package unnamed;

public final class NodeInfo {
    public final String id;

    public NodeInfo(String id) {
        this.id = id;
    }
}
