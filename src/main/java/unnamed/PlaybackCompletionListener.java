/*
 * Ends playback through stopReply when the finishing player is still the activity's current one; a
 * completion from a replaced player does nothing.
 */
package unnamed;

import android.media.MediaPlayer;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Releases the current player when its audio has ended.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final WatchActivity activity;

    public PlaybackCompletionListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (player == activity.mediaPlayer) {
            activity.stopReply();
        }
    }
}
