// Stands in for Play services' CapabilityInfo under its descriptive name.
package unnamed;

import com.google.android.gms.wearable.CapabilityInfo;
import java.util.Set;

public final class CapabilityResult extends CapabilityInfo {
    public CapabilityResult(Set<Object> nodes) {
        super(nodes);
    }

    public Set<Object> getNodes() {
        return capableNodes();
    }
}
