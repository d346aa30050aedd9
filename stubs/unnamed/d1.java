// Stand-in: kotlin.collections.CollectionsKt.joinToString$default under the shrunk build's name; the app's IterableUtils.join is that function.
package unnamed;

import java.io.IOException;

import org.json.JSONException;

public final class d1 {
    private d1() {
    }

    public static String X(Iterable iterable, String separator, RegisteredTypeB transform, int flags)
            throws IOException, InterruptedException, JSONException, ProtocolException {
        return IterableUtils.join(iterable, separator, transform, flags);
    }
}
