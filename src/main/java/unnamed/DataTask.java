/*
 * Runs one piece of watch work chosen by kind, mostly off the main thread, and posts UI results
 * back through the activity's mainHandler. The recording loop fills a PCM buffer and updates the
 * overlay level until the activity's recording flag turns false. It then leaves the whole
 * recording in recordedPcm for the code that ended it.
 */
package unnamed;

import android.media.AudioRecord;

import com.eltevia.ailink.wear.WatchActivity;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.MessageEvent;
import java.io.ByteArrayOutputStream;
import kotlin.jvm.internal.Intrinsics;

/**
 * Watch work on a data-layer payload, by kind: 0 read a reply item, 1 store the config message,
 * 2 report a reply item that could not be read, 3 the recording loop on its own thread.
 */
public final class DataTask implements Runnable {
    public final WatchActivity activity;
    public final Object payload;
    public final int kind;

    public DataTask(WatchActivity activity, Object payload, int kind) {
        this.activity = activity;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.handleReply((DataItem) payload);
                return;
            case 1:
                // A config that fails the store's checks shows the sync-failed text (task 6).
                try {
                    activity.getConfigStore().saveConfig(((MessageEvent) payload).data);
                    activity.mainHandler.post(new WatchActivityTask(activity, 5));
                } catch (Exception e) {
                    activity.mainHandler.post(new WatchActivityTask(activity, 6));
                }
                return;
            case 2:
                // A failed read is reported only for the request still on screen, so a stale item
                // cannot end a newer request.
                if (Intrinsics.areEqual(((DataItem) payload).getUri().getPath(), "/between-models/reply/" + activity.requestId)) {
                    activity.endPending(activity.watchText("\u8bfb\u53d6\u624b\u673a\u56de\u590d\u5931\u8d25"));
                }
                return;
            default:
                record((AudioRecord) payload);
        }
    }

    private void record(AudioRecord record) {
        WatchActivity activity = this.activity;
        ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        byte[] buffer = new byte[2048];
        // Runs until finishRecording or cancelRecording clears recording and stops the record; a
        // negative count is an AudioRecord error.
        while (activity.recording) {
            int count = record.read(buffer, 0, buffer.length);
            if (count < 0) {
                break;
            }
            pcm.write(buffer, 0, count);
            // RMS of the 16-bit little-endian samples; about 4000 (loud speech) fills the meter.
            double sum = 0.0;
            // Two bytes per sample, so an odd trailing byte is written to the recording but left
            // out of the level.
            int samples = count / 2;
            for (int i = 0; i < samples; i++) {
                // The low byte is masked to 0..255 and the high byte is sign-extended by the
                // shift. For example, bytes 0x18 and 0xFC give 24 | -1024, which is -1000.
                int sample = (short) ((buffer[2 * i] & 0xFF) | (buffer[2 * i + 1] << 8));
                sum += (double) sample * sample;
            }
            if (samples > 0) {
                // For example, an RMS of 2000 gives a level of 0.5, and anything at or above 4000
                // is capped at 1.0.
                activity.recordingOverlay.setLevel((float) Math.min(1.0, Math.sqrt(sum / samples) / 4000.0));
            }
        }
        // Written once the loop exits, whether it stopped because the flag cleared or because a
        // read failed.
        activity.recordedPcm = pcm.toByteArray();
    }
}
