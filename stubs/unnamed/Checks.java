// Stands in for shrunk helpers under descriptive names: Kotlin intrinsics, Preconditions, Tasks.await.
package unnamed;

import kotlin.jvm.internal.Intrinsics;

// Kotlin stdlib intrinsics delegate to kotlin-stdlib; Play services' Preconditions and Tasks.await.
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static Object awaitTask(Object task) {
        return db.c(task);
    }

    public static Object checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
