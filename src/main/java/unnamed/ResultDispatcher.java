/*
 * Per-subscription connection listener: an event arriving through onEvent is posted to the owning
 * hub's handler, and deliver later routes it to the client registered under this dispatcher's key.
 */
package unnamed;

import java.util.Set;

public final class ResultDispatcher implements ConnectionReportListener {
    public final ClientHub owner;
    public final ApiClient handler;
    public final TupleKey subscriptionKey;

    public ServiceInterface listener = null;
    public Set scopes = null;
    public boolean connected = false;

    public ResultDispatcher(ClientHub clientHub, ApiClient handler, TupleKey subscriptionKey) {
        this.owner = clientHub;
        this.handler = handler;
        this.subscriptionKey = subscriptionKey;
    }

    @Override
    public final void onEvent(ConnectionOutcome event) {
        ClientHub hub = this.owner;
        // Posting moves handling onto the hub handler's thread rather than the caller's.
        hub.handler.post(new CallbackDispatcher(0, this, event));
    }

    public final void deliver(ConnectionOutcome event) {
        ClientHub hub = this.owner;
        TupleKey key = this.subscriptionKey;
        ApiConnection subscriber = (ApiConnection) hub.clients.get(key);
        // When no client is registered under the key, the event is dropped.
        if (subscriber != null) {
            subscriber.onConnectionFailed(event);
        }
    }
}
