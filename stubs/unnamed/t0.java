// Stands in for Play services' CapabilityInfo: the nodes that have the app.
package unnamed;

import java.util.Set;

public class t0 {
    private final Set<Object> nodes;

    public t0(Set<Object> nodes) {
        this.nodes = nodes;
    }

    public final Set<Object> f() {
        return nodes;
    }
}
