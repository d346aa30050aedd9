// Stands in for Play services' queued-call wrapper around a pending result.
package unnamed;

public final class PendingCallWrapper {
    public final ApiPendingResult pendingResult;

    public PendingCallWrapper(ApiPendingResult pendingResult) {
        this.pendingResult = pendingResult;
    }
}
