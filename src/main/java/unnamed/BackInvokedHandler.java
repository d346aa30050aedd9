/*
 * Forwards the platform's back-invoked callback to the activity's onBackPressed, so both back
 * paths share one handler.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Back on API 33 and later: the same handling as onBackPressed.
 */
public final class BackInvokedHandler implements OnBackInvokedCallback {
    public final WatchActivity activity;

    public BackInvokedHandler(WatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        activity.onBackPressed();
    }
}
