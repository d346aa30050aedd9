/*
 * Dialog button handler that ignores the dialog and the button index and always shows page 1.
 */
package unnamed;

import android.content.DialogInterface;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * "查看设置" in the missing-config dialog: opens the settings page.
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final WatchActivity activity;

    public SettingsDialogListener(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so any button given this listener opens the same page.
        activity.showPage(1);
    }
}
