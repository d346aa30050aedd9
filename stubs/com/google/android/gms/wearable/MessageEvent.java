// Stands in for Play services' MessageEvent: request id, path, data and source node.
package com.google.android.gms.wearable;

public final class MessageEvent {
    public final int requestId;
    public final String path;
    public final byte[] data;
    public final String sourceNodeId;

    public MessageEvent(int requestId, String path, byte[] data, String sourceNode) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNode;
    }
}
