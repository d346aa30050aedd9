// Stands in for shrunk helpers: Kotlin stdlib intrinsics (kotlin-stdlib delegates) and Play services bits.
package unnamed;

import android.os.Looper;

import java.io.Closeable;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

// Kotlin stdlib intrinsics delegate to kotlin-stdlib; Play services: Tasks.await,
// ListenerHolders.createListenerHolder, the wearable Feature.
public final class db {
    public static final r2 j = new r2("wearable", 1L);

    private db() {
    }

    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    // Waits for a task; returns its result or throws its ExecutionException / InterruptedException unchecked.
    public static Object c(Object task) {
        try {
            return ((z8) task).await();
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    public static <T> List<T> F(T[] elements) {
        return ArraysKt.asList(elements);
    }

    public static void H(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // True when every string is non-blank.
    public static boolean J(String[] values) {
        for (String value : values) {
            if (value == null || StringsKt.isBlank(value)) {
                return false;
            }
        }
        return true;
    }

    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static Class x(Object value) {
        return value.getClass();
    }

    public static h5 p(Object listener, Looper looper, String tag) {
        return new h5(listener, looper, tag);
    }

    static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
