// Stands in for WearableListenerService's deferred channel-callback adapter (holds its callback).
package unnamed;

public final class ChannelCallbackAdapter {
    public final ChannelCallbackLambda callback;

    public ChannelCallbackAdapter(ChannelCallbackLambda callback) {
        this.callback = callback;
    }
}
