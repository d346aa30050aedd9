// Stands in for Play services' queued API call: the call, the client's counter value and the client.
package unnamed;

public final class QueuedApiCall {
    public final PendingCallWrapper callback;
    public final int clientId;
    public final ApiInstance client;

    public QueuedApiCall(PendingCallWrapper callback, int clientId, ApiInstance client) {
        this.callback = callback;
        this.clientId = clientId;
        this.client = client;
    }
}
