/*
 * Main-thread Runnable that applies results posted from background work; first and second are cast
 * by kind. Kinds 0 and 1 act only while first equals the activity's current requestId, so output
 * from a superseded request is ignored, and both refresh the empty-history placeholder. Kind 2
 * shows the companion button in all cases and chooses its text and the settings status from the
 * three states of the phone connection.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;

import com.google.android.gms.wearable.Node;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * Main-thread updates of the watch screens, by kind: 0 show the transcript of the current request,
 * 1 show the partial answer of the current request, 2 show the phone connection found by
 * WatchActivityTask 10 (first = the capable node or null, second = the connected nodes).
 */
public final class WatchUiTask implements Runnable {
    public final WatchActivity activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public WatchUiTask(WatchActivity activity, Object first, Object second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        switch (kind) {
            case 0:
                if (Intrinsics.areEqual(activity.requestId, first)) {
                    // lastTranscript keeps the raw text, while the view shows it behind a
                    // localized label. The previous answer is cleared for the new question.
                    activity.lastTranscript = (String) second;
                    activity.transcriptView.setText(activity.watchText("\u6211") + ": " + second);
                    activity.answerView.setText("");
                    activity.updateEmptyHistory();
                }
                return;
            case 1:
                if (Intrinsics.areEqual(activity.requestId, first)) {
                    ((MarkdownRenderer) activity.historyRenderer.getValue()).render(activity.answerView, (String) second);
                    activity.setSpeechStatus("\u6b63\u5728\u56de\u7b54");
                    activity.updateEmptyHistory();
                }
                return;
            default:
                showPhoneConnection((Node) first, (List) second);
        }
    }

    private void showPhoneConnection(Node match, List nodes) {
        WatchActivity activity = this.activity;
        // The node id lets the companion button open the install page on a phone without the app.
        activity.lastSpokenKey = match != null ? match.nodeId : nodes.isEmpty() ? null : ((Node) nodes.get(0)).nodeId;
        WatchLabel companion = activity.companion;
        // 0 is View.VISIBLE. The button is shown and enabled in all three cases; only its text
        // changes.
        companion.setVisibility(0);
        companion.setEnabled(true);
        String button;
        String status;
        if (match != null) {
            button = "\u540c\u6b65\u624b\u673a\u914d\u7f6e";
            // With a capable node, the status text also depends on sessionActive.
            status = activity.sessionActive ? "\u6b63\u5728\u7b49\u5f85\u624b\u673a\u540c\u6b65\u914d\u7f6e\u2026"
                    : "\u624b\u673a\u5df2\u8fde\u63a5";
        } else if (!nodes.isEmpty()) {
            button = "\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528";
            status = "\u8bf7\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528\u5e76\u914d\u7f6e\u6a21\u578b";
        } else {
            button = "\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5";
            status = "\u624b\u673a\u672a\u8fde\u63a5\uff0c\u53ef\u7528\u624b\u8868 Wi-Fi \u6216\u8702\u7a9d\u7f51\u7edc\u63d0\u95ee";
        }
        // Both strings pass through watchText, so the language setting decides what is shown (the
        // tests see English texts after switching to en).
        companion.setText(activity.watchText(button));
        activity.settingsStatus.setText(activity.watchText(status));
    }
}
