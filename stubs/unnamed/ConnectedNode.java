// Stands in for Play services' Node under its descriptive name (id).
package unnamed;

import com.google.android.gms.wearable.Node;

public class ConnectedNode extends Node {
    public final String id;

    public ConnectedNode(String id) {
        super(id);
        this.id = id;
    }
}
