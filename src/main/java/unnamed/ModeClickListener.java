/*
 * Saves the simple flag under simpleRecording, then calls refreshSettingsUi so the screen is
 * redrawn from the stored preference.
 */
package unnamed;

import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Stores the chosen recording view (simple or beginner) and applies it.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final WatchActivity activity;
    public final boolean simple;

    public ModeClickListener(WatchActivity activity, boolean simple) {
        this.activity = activity;
        this.simple = simple;
    }

    @Override
    public void onClick(View view) {
        // apply writes to disk later but updates the in-memory preferences at once, so the refresh
        // that follows reads the new value.
        activity.getSettingsPrefs().edit().putBoolean("simpleRecording", simple).apply();
        activity.refreshSettingsUi();
    }
}
