// Stands in for Play services' CapabilityInfo: the nodes that have the app.
package com.google.android.gms.wearable;

import java.util.Set;

/**
 * Play services' CapabilityInfo is an interface with getName and getNodes; this one has no name.
 */
public class CapabilityInfo {
    private final Set<Object> nodes;

    public CapabilityInfo(Set<Object> nodes) {
        this.nodes = nodes;
    }

    public final Set<Object> capableNodes() {
        return nodes;
    }
}
