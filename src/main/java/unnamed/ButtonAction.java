/*
 * Dispatches a watch button click on the stored kind, reading and changing the WatchActivity's
 * request flags and views directly. Confirming a transcript clears replyPending before the chat is
 * queued on the serial executor, so a second tap finds it false and returns. Starting a new topic
 * is refused with a status message while a reply, transcription or recording is in progress.
 */
package unnamed;

import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Click actions of the watch buttons, by kind: 0 confirm the reviewed transcript, 1 record again,
 * 2 start a new topic, 3 stop playback, 4 back to chat, 5 close the gesture guide for good.
 */
public final class ButtonAction implements View.OnClickListener {
    public final WatchActivity activity;
    public final int kind;

    public ButtonAction(WatchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        WatchActivity activity = this.activity;
        switch (kind) {
            case 0: {
                String transcript = activity.lastTranscript;
                String id = activity.requestId;
                // Confirm does nothing unless a transcript is waiting for review, both the
                // transcript and the request id exist, and ensureConfigured passes.
                if (!activity.replyPending || transcript == null || id == null || !activity.ensureConfigured()) {
                    return;
                }
                activity.replyPending = false;
                activity.setConfirmationVisible(false);
                // Setting awaitingReply and transcribing here is what makes the new-topic button
                // (kind 2) refuse until the reply ends.
                activity.awaitingReply = true;
                activity.transcribing = true;
                // The reviewed text goes to the model as it is; the chat runs on the serial executor.
                activity.serialExecutor.execute(new WatchRequestTask(activity, id, transcript,
                        activity.getConfigStore().loadConfig()));
                return;
            }
            case 1:
                activity.resetRecordingState();
                activity.transcriptView.setText("");
                activity.updateEmptyHistory();
                return;
            case 2: {
                if (activity.awaitingReply || activity.transcribing || activity.recording) {
                    activity.settingsStatus.setText(activity.watchText("\u8bf7\u7b49\u5f85\u5f53\u524d\u56de\u7b54\u5b8c\u6210"));
                    return;
                }
                // Playback of the previous answer is stopped before the conversation state is
                // cleared.
                activity.stopReply();
                // The next question starts a new conversation with no earlier turns as context. Turns
                // still queued for the phone are kept.
                activity.getStatePrefs().edit().remove("conversationId").remove("turns").remove("sequence").apply();
                activity.resetRecordingState();
                activity.transcriptView.setText("");
                activity.answerView.setText("");
                activity.rebuildHistory();
                activity.showPage(0);
                return;
            }
            case 3:
                activity.stopReply();
                return;
            case 4:
                activity.showPage(0);
                return;
            default:
                // Kind 5 and any other value land here; the flag is saved before the chat page is
                // shown again.
                activity.getSettingsPrefs().edit().putBoolean("gestureGuideSeen", true).apply();
                activity.showPage(0);
                return;
        }
    }
}
