/*
 * Gesture listener that drives a WatchActivity's touch handling by reading and writing its page,
 * recording and reply fields directly. A double tap switches between pages 0 and 1. A long press
 * on page 0 starts microphone recording on a background thread. On page 1, a single tap is held
 * back until the detector rules out a double tap, then replayed through the activity's normal
 * touch dispatch. When a gesture is taken over here, a copy of the event with action 3
 * (ACTION_CANCEL) is sent through the normal dispatch so that views which saw the gesture stop
 * tracking it.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WatchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final WatchActivity activity;

    public WatchGestureListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent e) {
        e.getClass();
        WatchActivity activity = this.activity;
        activity.swipingBack = true;
        // Page 0 leads to page 1, and any other page leads back to page 0.
        int targetPage = activity.currentPage == 0 ? 1 : 0;
        activity.showPage(targetPage);
        // MotionEvent.obtain takes a copy from a pool, so the copy is recycled once it has been
        // dispatched.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(3);
        WatchActivity.dispatchTouchEventSuper(activity, cancel);
        cancel.recycle();
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onDown(MotionEvent e) {
        e.getClass();
        // Returning true marks the down event as handled for this gesture.
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final void onLongPress(MotionEvent e) {
        e.getClass();
        WatchActivity activity = this.activity;
        // A long press does nothing while a reply is awaited, while transcribing, while the
        // gesture guide is shown, or on any page other than 0.
        if (activity.awaitingReply) {
            return;
        }
        if (activity.transcribing || activity.showingGestureGuide || activity.currentPage != 0) {
            return;
        }
        // The press is claimed and the cancel event sent even when recording is already running.
        // Only after that does the recording check return.
        activity.pressHoldActive = true;
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(3);
        WatchActivity.dispatchTouchEventSuper(activity, cancel);
        cancel.recycle();
        if (activity.recording) {
            return;
        }
        activity.stopReply();
        if (!activity.ensureConfigured()) {
            return;
        }
        // Without the RECORD_AUDIO grant (0 is PERMISSION_GRANTED), it requests the permission and
        // returns without recording.
        if (activity.checkSelfPermission("android.permission.RECORD_AUDIO") != 0) {
            activity.requestPermissions(new String[]{"android.permission.RECORD_AUDIO"}, 10);
            return;
        }
        // Clears the previous exchange: it cancels the pending timeout, stops any reply, hides the
        // confirmation and drops the last transcript and recorded audio. It also forgets the
        // request id both in memory and in the activity's private preferences.
        activity.mainHandler.removeCallbacks(activity.pendingTimeoutTask);
        activity.stopReply();
        activity.replyPending = false;
        activity.lastTranscript = null;
        activity.setConfirmationVisible(false);
        activity.recordedPcm = null;
        String previousRequestId = activity.requestId;
        activity.requestId = null;
        activity.getPreferences(0).edit().putString("requestId", null).putBoolean("pending", false).apply();
        // A previous request id, if there was one, is handed to a WatchTask on the serial
        // executor, because the field and the stored preference have just been cleared.
        if (previousRequestId != null) {
            activity.serialExecutor.execute(new WatchTask(activity, previousRequestId, 5));
        }
        // The format is 16000 Hz mono 16-bit PCM (16 is CHANNEL_IN_MONO, 2 is ENCODING_PCM_16BIT).
        // A non-positive minimum buffer size means the query failed, so a message is shown through
        // endPending instead.
        int minBufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);
        if (minBufferSize <= 0) {
            activity.endPending(activity.watchText("\u624b\u8868\u9ea6\u514b\u98ce\u4e0d\u53ef\u7528"));
            return;
        }
        try {
            // Source 1 is the microphone. The buffer is twice the minimum but at least 4096 bytes:
            // a minimum of 1280 gives 4096, and one of 3200 gives 6400.
            AudioRecord audioRecord = new AudioRecord(1, 16000, 16, 2, Math.max(minBufferSize * 2, 4096));
            // State 1 is STATE_INITIALIZED. Any other state means the recorder did not open, so it
            // is released at once.
            if (audioRecord.getState() != 1) {
                audioRecord.release();
                activity.endPending(activity.watchText("\u65e0\u6cd5\u6253\u5f00\u624b\u8868\u9ea6\u514b\u98ce"));
                return;
            }
            // The recorder is stored first so the catch block below can release it if any later
            // step throws.
            activity.audioRecord = audioRecord;
            activity.recording = true;
            TextView status = activity.statusView;
            // These views are lateinit properties, so reading one before it is set throws
            // UninitializedPropertyAccessException.
            if (status == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
            status.setText("");
            TextView transcript = activity.transcriptView;
            if (transcript == null) {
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
            activity.awaitingReply = false;
            audioRecord.startRecording();
            // recordStartMs and the overlay's startTime both come from elapsedRealtime, taken just
            // after startRecording.
            activity.recordStartMs = SystemClock.elapsedRealtime();
            RecordControlView overlay = activity.recordingOverlay;
            if (overlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingOverlay");
                throw null;
            }
            overlay.startTime = SystemClock.elapsedRealtime();
            // Resets the overlay's level meter and sets its release action to SEND before showing
            // it (0 is VISIBLE).
            overlay.level = 0.0f;
            overlay.smoothedLevel = 0.0f;
            overlay.releaseAction = ResponseMode.SEND;
            overlay.setVisibility(0);
            overlay.invalidate();
            // A DataTask reads the audio on a new thread, and that thread is kept in recordThread.
            Thread thread = new Thread(new DataTask(activity, audioRecord, 3));
            thread.start();
            activity.recordThread = thread;
        } catch (Exception ex) {
            // Any exception undoes the setup: recording is cleared, the overlay hidden (8 is
            // GONE), the recorder released and a message shown through endPending.
            activity.recording = false;
            View recordingOverlay = activity.recordingOverlay;
            if (recordingOverlay == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recordingOverlay");
                throw null;
            }
            recordingOverlay.setVisibility(8);
            AudioRecord record = activity.audioRecord;
            if (record != null) {
                record.release();
            }
            activity.audioRecord = null;
            activity.endPending(activity.watchText("无法录音，请检查麦克风权限"));
        }
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        e.getClass();
        MotionEvent lastDownEvent = this.activity.lastDownEvent;
        // With no event stored by onSingleTapUp, the tap is not handled here.
        if (lastDownEvent == null) {
            return false;
        }
        this.activity.lastDownEvent = null;
        // The held event is replayed only if the page is still 1. It is recycled either way, after
        // the field has been cleared.
        if (this.activity.currentPage == 1) {
            WatchActivity.dispatchTouchEventSuper(this.activity, lastDownEvent);
        }
        lastDownEvent.recycle();
        return true;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnGestureListener
    public final boolean onSingleTapUp(MotionEvent e) {
        e.getClass();
        // Single taps on any page other than 1 are not intercepted.
        if (this.activity.currentPage != 1) {
            return false;
        }
        // Any older held event is recycled before a copy of this one replaces it, so at most one
        // copy is kept.
        MotionEvent motionEvent = this.activity.lastDownEvent;
        if (motionEvent != null) {
            motionEvent.recycle();
        }
        this.activity.lastDownEvent = MotionEvent.obtain(e);
        this.activity.touchConsumed = true;
        return true;
    }
}
