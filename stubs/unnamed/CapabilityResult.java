// Stands in for Play services' CapabilityInfo under its descriptive name.
package unnamed;

import java.util.Set;

public final class CapabilityResult extends t0 {
    public CapabilityResult(Set<Object> nodes) {
        super(nodes);
    }

    public Set<Object> getNodes() {
        return f();
    }
}
