// Stands in for androidx concurrent-futures' SettableFuture behind CallbackToFutureAdapter.
package unnamed;

import java.util.concurrent.CompletableFuture;

public final class SettableResult extends CompletableFuture<Object> {
    public boolean set(Object value) {
        return complete(value);
    }

    public boolean setException(Throwable failure) {
        return completeExceptionally(failure);
    }
}
