package unnamed;

import android.widget.CompoundButton;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Persists the "speak" switch and stops playback when it is turned off.
 */
public final class SpeakToggleListener implements CompoundButton.OnCheckedChangeListener {
   public final WatchActivity activity;

   public SpeakToggleListener(WatchActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      WatchActivity activity = this.activity;
      // Programmatic toggles set updatingSwitch so restoring the switch neither rewrites the
      // preference nor stops playback.
      if(!activity.updatingSwitch) {
         activity.getSettingsPrefs().edit().putBoolean("speak", isChecked).apply();
         if(!isChecked) {
            activity.stopReply();
         }
      }

   }
}
