/*
 * Handles a failed speech request: it stops the reply and replaces the status line with a fixed
 * message.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Ends the loading state of a failed speech request; the answer text stays.
 */
public final class SpeechErrorRunnable implements Runnable {
    public final WatchActivity activity;
    public final String requestId;
    public final int generation;

    public SpeechErrorRunnable(WatchActivity activity, String requestId, int generation) {
        this.activity = activity;
        this.requestId = requestId;
        this.generation = generation;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        // Both the generation counter and the request id must match, so a failure from an earlier
        // generation of the same request is ignored as well.
        if (activity.requestGeneration != generation || !Intrinsics.areEqual(activity.requestId, requestId)) {
            return;
        }
        activity.stopReply();
        activity.statusView.setText(activity.watchText("\u6587\u5b57\u5df2\u4fdd\u5b58\uff0c\u6717\u8bfb\u5931\u8d25"));
    }
}
