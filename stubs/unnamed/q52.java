// Stands in for WearableListenerService's deferred channel-callback adapter (holds its callback).
package unnamed;

public final class q52 {
    public final gu1 callback;

    public q52(gu1 callback) {
        this.callback = callback;
    }
}
