// Stands in for Play services' Wearable client implementation: data (D) and message (E) listener registries.
package unnamed;

public final class uj extends ApiClient {
    public final WearHub.ListenerRegistry D = WearHub.DATA;
    public final WearHub.ListenerRegistry E = WearHub.MESSAGES;
}
