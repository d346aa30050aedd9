/*
 * Posted update of the route status line. It does nothing unless updateStatus is set and requestId
 * still matches the activity's request. With switched set, kind picks one of two fixed switch
 * messages; otherwise the given text is shown.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows which route the current request takes: kind 0 the phone, 1 the watch network. switched
 * means the other route has just failed.
 */
public final class RouteStatusTask implements Runnable {
    public final boolean updateStatus;
    public final WatchActivity activity;
    public final String requestId;
    public final boolean switched;
    public final String text;
    public final int kind;

    public RouteStatusTask(boolean updateStatus, WatchActivity activity, String requestId, boolean switched, String text,
            int kind) {
        this.updateStatus = updateStatus;
        this.activity = activity;
        this.requestId = requestId;
        this.switched = switched;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        WatchActivity activity = this.activity;
        if (!updateStatus || !Intrinsics.areEqual(activity.requestId, requestId)) {
            return;
        }
        // For example, kind 0 with switched true shows the first fixed text and kind 1 the second;
        // with switched false the given text is shown whatever the kind.
        activity.statusView.setText(switched ? activity.watchText(kind == 0
                ? "\u624b\u8868\u7f51\u7edc\u5931\u8d25\uff0c\u6b63\u5728\u5207\u6362\u624b\u673a\u7f51\u7edc\u2026"
                : "\u624b\u673a\u7f51\u7edc\u5931\u8d25\uff0c\u6b63\u5728\u5207\u6362\u624b\u8868\u7f51\u7edc\u2026") : text);
        // While the indicator shows a status, the status line stays hidden under it.
        activity.setSpeechStatus(activity.statusText);
    }
}
