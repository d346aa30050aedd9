/*
 * Prepared callback that starts playback only for the player still held in mediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Starts the reply audio once prepared, if it is still the current player.
 */
public final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final WatchActivity activity;

    public PlaybackPreparedListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        WatchActivity activity = this.activity;
        // A player that was replaced or stopped while it prepared no longer matches and is left
        // unstarted.
        if (player != activity.mediaPlayer) {
            return;
        }
        // Cleared first, so updateSpeechIndicator runs with the loading flag already off.
        activity.loadingSound = false;
        player.start();
        activity.updateSpeechIndicator();
    }
}
