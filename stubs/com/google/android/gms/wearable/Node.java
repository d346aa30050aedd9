// Stands in for Play services' Node: a node id.
package com.google.android.gms.wearable;

/**
 * Only the id here; Play services' Node also gives getDisplayName and isNearby.
 */
public class Node {
    public final String nodeId;

    public Node(String id) {
        this.nodeId = id;
    }
}
