// Stands in for androidx CallbackToFutureAdapter.FutureGarbageCollectedException.
package unnamed;

public final class TaggedException extends Exception {
    public TaggedException(int kind, String message) {
        super(message);
    }
}
