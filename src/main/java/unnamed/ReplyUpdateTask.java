/*
 * Applies one reply item's fields to the WatchActivity, after checking that its id still matches
 * the activity's requestId. The stage selects the step: the progress stages only change the speech
 * status, and replying and complete render the answer through the history renderer. Complete and
 * error end the pending state; complete then records the id and plays any audio.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Applies a phone reply item of the current request: transcript, stage status, answer and audio.
 */
public final class ReplyUpdateTask implements Runnable {
    public final WatchActivity activity;
    public final String id;
    public final String transcript;
    public final String answer;
    public final String stage;
    public final String error;
    public final byte[] audio;
    public final String audioFormat;

    public ReplyUpdateTask(WatchActivity activity, String id, String transcript, String answer, String stage,
            String error, byte[] audio, String audioFormat) {
        this.activity = activity;
        this.id = id;
        this.transcript = transcript;
        this.answer = answer;
        this.stage = stage;
        this.error = error;
        this.audio = audio;
        this.audioFormat = audioFormat;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        // An item from an older request is dropped, so a late update cannot overwrite the current
        // screen.
        if (!Intrinsics.areEqual(activity.requestId, id)) {
            return;
        }
        if (transcript != null) {
            activity.lastTranscript = transcript;
            activity.transcriptView.setText(activity.watchText("\u6211") + ": " + transcript);
        }
        // Stage strings other than these five fall to the default and only refresh the
        // empty-history state below.
        switch (stage) {
            case "transcribing":
                activity.setSpeechStatus("\u8bed\u97f3\u8bc6\u522b\u4e2d");
                break;
            case "thinking":
                activity.setSpeechStatus("\u6b63\u5728\u601d\u8003");
                break;
            case "replying":
                showAnswer();
                activity.setSpeechStatus("\u6b63\u5728\u56de\u7b54");
                break;
            case "complete":
                showAnswer();
                // The pending state ends before playback starts.
                activity.endPending("");
                if (audio != null) {
                    // Kept across restarts, so a reply delivered again is not played twice.
                    activity.playedAudioId = id;
                    activity.getPreferences(0).edit().putString("playedAudioId", id).apply();
                    activity.playReplyAudio(audio, audioFormat);
                }
                break;
            case "error":
                activity.endPending(error != null ? error : "\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
                break;
            default:
                break;
        }
        activity.updateEmptyHistory();
    }

    private void showAnswer() {
        // A null answer leaves the previous rendering in place.
        if (answer != null) {
            ((MarkdownRenderer) activity.historyRenderer.getValue()).render(activity.answerView, answer);
        }
    }
}
