/*
 * Picks the companion button's action by comparing its current text with the translated labels, so
 * whatever label was last set is the only state that chooses the branch. A sync request marks the
 * session active and asks the phone for the config. An install request needs a known phone node
 * and disables the button while a WatchTask on the serial executor opens the page. Any other label
 * queues a connection check.
 */
package unnamed;

import android.view.View;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * The companion button on the settings page. What it does follows its current label: ask the phone
 * for the config, open the install page on the phone, or check the phone connection again.
 */
public final class CompanionClickListener implements View.OnClickListener {
    public final WatchLabel companion;
    public final WatchActivity activity;

    public CompanionClickListener(WatchLabel companion, WatchActivity activity) {
        this.companion = companion;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WatchActivity activity = this.activity;
        String label = companion.getText().toString();
        if (label.equals(activity.watchText("\u540c\u6b65\u624b\u673a\u914d\u7f6e"))) {
            activity.sessionActive = true;
            activity.settingsStatus.setText(activity.watchText("\u6b63\u5728\u5411\u624b\u673a\u8bf7\u6c42\u6700\u65b0\u914d\u7f6e\u2026"));
            activity.requestSync();
            return;
        }
        // lastSpokenKey is passed to WatchTask as the node; when it is null the install branch is
        // skipped and the connection check runs instead.
        String node = activity.lastSpokenKey;
        if (node != null && (label.equals(activity.watchText("\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528"))
                || label.equals(activity.watchText("\u91cd\u8bd5\u6253\u5f00\u5b89\u88c5\u9875")))) {
            // Re-enabled by WatchActivityTask 7 or 8 once the phone has answered.
            companion.setEnabled(false);
            activity.settingsStatus.setText(activity.watchText("\u6b63\u5728\u624b\u673a\u6253\u5f00\u5b89\u88c5\u9875\u2026"));
            activity.serialExecutor.execute(new WatchTask(activity, node, 4));
            return;
        }
        activity.settingsStatus.setText(activity.watchText("\u6b63\u5728\u68c0\u67e5\u624b\u673a\u8fde\u63a5\u2026"));
        activity.serialExecutor.execute(new WatchActivityTask(activity, 10));
    }
}
