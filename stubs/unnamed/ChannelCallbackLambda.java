// Stands in for WearableListenerService's channel-callback lambda (kind and owner).
package unnamed;

public final class ChannelCallbackLambda {
    public final int kind;
    public final Object owner;

    public ChannelCallbackLambda(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
