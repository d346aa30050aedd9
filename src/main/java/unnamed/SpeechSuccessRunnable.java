/*
 * Plays the audio that speech synthesis returned, taking the bytes from the pair's first value and
 * the format string from its second. The generation and request id captured when the work was
 * submitted must both still equal the activity's current values, or the result is dropped. A null
 * pair ends the loading state instead of playing anything.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Plays the synthesized answer, unless playback was stopped or a new request began meanwhile.
 */
public final class SpeechSuccessRunnable implements Runnable {
    public final WatchActivity activity;
    public final String requestId;
    public final int generation;
    public final Pair result;

    public SpeechSuccessRunnable(WatchActivity activity, String requestId, int generation, Pair result) {
        this.activity = activity;
        this.requestId = requestId;
        this.generation = generation;
        this.result = result;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        // A mismatch in either value returns without touching playback or the loading state, so
        // whatever request is current now keeps its own state.
        if (activity.requestGeneration != generation || !Intrinsics.areEqual(activity.requestId, requestId)) {
            return;
        }
        if (result == null) {
            // No audio came back: end the loading state.
            activity.stopReply();
            return;
        }
        activity.playReplyAudio((byte[]) result.first, (String) result.second);
    }
}
