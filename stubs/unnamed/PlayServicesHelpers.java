// Stands in for Play services helpers: Tasks.await, ListenerHolders.createListenerHolder, the wearable Feature.
package unnamed;

import android.os.Looper;

import java.io.Closeable;
import java.util.List;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PlayServicesHelpers {
    public static final Feature WEARABLE_FEATURE = new Feature("wearable", 1L);

    private PlayServicesHelpers() {
    }

    // Waits for a task; returns its result or throws its ExecutionException / InterruptedException unchecked.
    public static Object await(Object task) {
        try {
            return ((TaskCompletionSource) task).await();
        } catch (Exception e) {
            throw sneaky(e);
        }
    }

    // True when every string is non-blank.
    public static boolean allNotBlank(String[] values) {
        for (String value : values) {
            if (value == null || StringsKt.isBlank(value)) {
                return false;
            }
        }
        return true;
    }

    public static ListenerHolder createListenerHolder(Object listener, Looper looper, String tag) {
        return new ListenerHolder(listener, looper, tag);
    }

    static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
