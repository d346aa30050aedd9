// Stands in for androidx RemoteActivityHelper (its context and the remote-intent broadcast).
package androidx.wear.remote.interactions;

import android.content.Context;
import android.content.Intent;
import unnamed.ResultHandler;

// Its context and the remote-intent broadcast it sends to the Wear OS companion app.
public final class RemoteActivityHelper {
    public static final String ACTION_REMOTE_INTENT = "com.google.android.wearable.intent.action.REMOTE_INTENT";
    public static final String EXTRA_INTENT = "com.google.android.wearable.intent.extra.INTENT";
    public static final String EXTRA_NODE_ID = "com.google.android.wearable.intent.extra.NODE_ID";
    public static final String EXTRA_RESULT_RECEIVER = "com.google.android.wearable.intent.extra.RESULT_RECEIVER";
    public final Object context;

    /**
     * Keeps only the context. The androidx constructor also accepts an executor for its
     * remote-start futures.
     */
    public RemoteActivityHelper(Context context) {
        this.context = context;
    }

    public static Intent buildIntent(Intent target, ResultHandler handler, String nodeId, String packageName) {
        return new Intent(ACTION_REMOTE_INTENT).setPackage(packageName).putExtra(EXTRA_INTENT, target)
                .putExtra(EXTRA_NODE_ID, nodeId).putExtra(EXTRA_RESULT_RECEIVER, handler);
    }
}
