/*
 * Error callback that stops the reply only for the activity's current player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Releases the current player when it fails; the error counts as handled.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final WatchActivity activity;

    public PlaybackErrorListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (player == activity.mediaPlayer) {
            activity.stopReply();
        }
        // Returning true tells MediaPlayer the error was handled, so it does not also call the
        // completion listener.
        return true;
    }
}
