/*
 * An immutable holder of a non-null cause; loading the class also builds one Failure around a
 * FutureGarbageCollectedException.
 */
package unnamed;

import java.util.Objects;

public final class Failure {
    public final Throwable cause;

    static {
        new Failure(new FutureGarbageCollectedException(0, "Failure occurred while trying to finish a future."));
    }

    public Failure(Throwable cause) {
        Objects.requireNonNull(cause);
        this.cause = cause;
    }
}
