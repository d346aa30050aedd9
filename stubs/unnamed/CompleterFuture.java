// Stands in for androidx CallbackToFutureAdapter's SafeFuture: holds the settable delegate.
package unnamed;

public final class CompleterFuture {
    public final SettableResult delegate;

    public CompleterFuture(SettableResult delegate) {
        this.delegate = delegate;
    }
}
