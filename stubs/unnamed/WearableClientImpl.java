// Stands in for Play services' Wearable client implementation: data (D) and message (E) listener registries.
package unnamed;

public final class WearableClientImpl extends ApiClient {
    public final WearHub.ListenerRegistry dataListeners = WearHub.DATA;
    public final WearHub.ListenerRegistry messageListeners = WearHub.MESSAGES;
}
