/*
 * Ends the pending state with the activity's message for the stored exception, but only for the
 * request that is still current.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows a failed transcription (kind 0) or chat (kind 1) of the current request.
 */
public final class ShowErrorRunnable implements Runnable {
    public final WatchActivity activity;
    public final String requestId;
    public final Exception error;
    public final int kind;

    public ShowErrorRunnable(WatchActivity activity, String requestId, Exception error, int kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A result that arrives after a newer request has started fails this id check and is
        // dropped.
        if (Intrinsics.areEqual(activity.requestId, requestId)) {
            activity.endPending(activity.errorMessage(error));
        }
    }
}
