// Stands in for androidx CallbackToFutureAdapter.FutureGarbageCollectedException.
package unnamed;

public final class FutureGarbageCollectedException extends Exception {
    public FutureGarbageCollectedException(int kind, String message) {
        super(message);
    }
}
