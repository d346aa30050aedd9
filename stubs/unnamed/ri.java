// Stands in for Play services' MessageEvent: request id, path, data and source node.
package unnamed;

public final class ri {
    public final int a;
    public final String b;
    public final byte[] c;
    public final String d;

    public ri(int requestId, String path, byte[] data, String sourceNode) {
        this.a = requestId;
        this.b = path;
        this.c = data;
        this.d = sourceNode;
    }
}
