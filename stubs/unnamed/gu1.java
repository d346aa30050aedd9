// Stands in for WearableListenerService's channel-callback lambda (kind and owner).
package unnamed;

public final class gu1 {
    public final int kind;
    public final Object owner;

    public gu1(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
