/*
 * Background Runnable that carries one step of the watch's voice request flow: transcribing
 * recorded audio, asking the model with a transcript, or showing a finished reply and optionally
 * speaking it. Transcription wraps the audio as WAV and runs it through requestWithFallback with
 * two RemoteSpeechTask variants. It then posts the transcript to the main thread and either stops
 * for review or calls askModel on the same worker thread. Failures in the first two jobs clear
 * transcribing and post a ShowErrorRunnable tagged 0 or 1. showReply changes views, so it must run
 * on the main thread; it drops replies whose request id is no longer current.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.eltevia.ailink.wear.WatchActivity;

import java.io.Serializable;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;

/**
 * One Runnable for three jobs chosen by kind. The payload and option fields hold different types
 * for each constructor, and run casts them to match.
 */
public final class WatchRequestTask implements Runnable {
    public final WatchActivity activity;
    public final String text;
    public final Serializable payload;
    public final Object option;
    public final int kind;

    /**
     * Kind 2: transcribe recorded audio. text holds the request id.
     */
    public WatchRequestTask(WatchActivity watchActivity, byte[] audio, ResponseMode mode, String requestId) {
        this.kind = 2;
        this.activity = watchActivity;
        this.payload = audio;
        this.option = mode;
        this.text = requestId;
    }

    /**
     * Kind 0: show a finished reply. Here payload is the reply text and option is the config.
     */
    public WatchRequestTask(WatchActivity watchActivity, String requestId, JSONObject reply, String assistantMsg) {
        this.kind = 0;
        this.activity = watchActivity;
        this.text = requestId;
        this.option = reply;
        this.payload = assistantMsg;
    }

    /**
     * Kind 1 sends an already known transcript to the model. text is the request id, payload is
     * the message and option is the config.
     */
    public WatchRequestTask(WatchActivity watchActivity, String requestId, String message, JSONObject reply) {
        this.kind = 1;
        this.activity = watchActivity;
        this.text = requestId;
        this.payload = message;
        this.option = reply;
    }

    @Override
    public void run() {
        // kind is final and set only by the constructors, to 0, 1 or 2.
        switch (kind) {
            case 0:
                showReply();
                break;
            case 1:
                runChat();
                break;
            // Any kind other than 0 or 1 runs transcription.
            default:
                runTranscription();
                break;
        }
    }

    private void runTranscription() {
        byte[] audio = (byte[]) payload;
        ResponseMode mode = (ResponseMode) option;
        String requestId = text;

        try {
            JSONObject reply = activity.getConfigStore().loadConfig();
            // Without synced config, the task fails through the catch below before any audio is
            // sent.
            if (reply == null) {
                throw new ProtocolException(activity.watchText("请先从手机同步配置"));
            }

            // wrapWav takes the raw recorded bytes. Both speech tasks below share the one array it
            // returns.
            byte[] wav = WatchActivity.wrapWav(audio);

            // requestWithFallback gets two status texts, a RemoteSpeechTask built on the activity,
            // one built on the config, and true. Its result is the transcript string, and anything
            // it throws lands in the catch below.
            String transcript = (String) activity.requestWithFallback(
                    activity.watchText("正在通过手机网络识别…"),
                    activity.watchText("正在通过手表网络识别…"),
                    new RemoteSpeechTask(0, activity, wav),
                    new RemoteSpeechTask(1, reply, wav),
                    true);
            // The result is posted to the main thread, because Android views may only be changed
            // there.
            activity.mainHandler.post(new WatchUiTask(activity, requestId, transcript, 0));


            // REVIEW stops after showing the transcript and clears transcribing. Otherwise the
            // chat request runs on this same thread.
            if (mode == ResponseMode.REVIEW) {
                activity.transcribing = false;
                activity.mainHandler.post(new WatchTask(activity, requestId, 0));
            } else {
                // askModel runs inside the same try, so a chat that fails after a successful
                // transcription is also posted with tag 0, not 1.
                activity.askModel(requestId, transcript, reply);
            }
        } catch (Exception e) {
            // Every failure clears transcribing before the error is posted.
            activity.transcribing = false;
            activity.mainHandler.post(new ShowErrorRunnable(activity, requestId, e, 0));
        }
    }
    private void runChat() {
        String text = this.text;
        String transcript = (String) this.payload;
        JSONObject config = (JSONObject) this.option;

        try {
            // This is the same call as the tail of transcription, used when the transcript already
            // exists. Errors are posted with tag 1 instead of 0.
            activity.askModel(text, transcript, config);
        } catch (Exception e) {
            activity.transcribing = false;
            activity.mainHandler.post(new ShowErrorRunnable(activity, text, e, 1));
        }
    }
    private void showReply() {
        String requestId = text;
        JSONObject config = (JSONObject) option;
        String reply = (String) payload;

        // The reply is applied only when Intrinsics.areEqual returns true for the activity's current request id
        // and this task's id.
        if (Intrinsics.areEqual(activity.requestId, requestId)) {
            // The live transcript, answer and status views are emptied after rebuildHistory.
            // awaitingReply drops to false, which also lets a new topic be started again.
            activity.transcribing = false;
            activity.rebuildHistory();

            TextView transcript = activity.transcriptView;
            if (transcript == null) {
                // throw null raises a NullPointerException in case Intrinsics.throwUninitializedPropertyAccessException returns, so a missing view
                // ends the task.
                Intrinsics.throwUninitializedPropertyAccessException("transcript");
                throw null;
            }
            transcript.setText("");

            TextView answer = activity.answerView;
            if (answer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("answer");
                throw null;
            }
            answer.setText("");

            TextView status = activity.statusView;
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            status.setText("");
            activity.awaitingReply = false;
            activity.setSpeechStatus(null);

            // A stored "speak" setting wins; the config value is only the default.
            boolean autoRead = activity.getSettingsPrefs().getBoolean("speak", config.optBoolean("speak", false));
            // Speech needs both the setting and a tts object in the config. With either one
            // missing, the reply is only displayed.
            if (autoRead && config.optJSONObject("tts") != null) {
                // Markdown links are reduced to their text and the symbols * _ ` # > are removed
                // before the text is spoken.
                Pattern linkRegex = Pattern.compile("\\[([^]]+)]\\([^)]+\\)");
                Matcher linkMatcher = linkRegex.matcher(reply);
                String withoutLinks = linkMatcher.replaceAll("$1");
                Pattern symbolRegex = Pattern.compile("[*_`#>]");
                Matcher symbolMatcher = symbolRegex.matcher(withoutLinks);
                String plain = symbolMatcher.replaceAll("");
                // After trimming, at most the first 1800 characters are kept, so a 2000-character
                // reply loses its last 200.
                String truncated = StringsKt.take(StringsKt.trim(plain).toString(), 1800);
                activity.stopReply();
                // Read after stopReply and passed to SpeechTask together with the request id.
                int requestGeneration = activity.requestGeneration;
                activity.loadingSound = true;
                activity.updateSpeechIndicator();

                View sound = activity.stopPlaybackButton;
                if (sound == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sound");
                    throw null;
                }
                sound.setVisibility(View.VISIBLE);

                // SpeechTask gets the cleaned, truncated text rather than the raw markdown, and
                // its future is kept in replyFuture on the activity.
                Future<?> future = activity.sharedExecutor.submit(new SpeechTask(activity, truncated, config, requestId, requestGeneration));
                activity.replyFuture = future;
            }
        }
    }
}
