/*
 * Scrolls historyScroll vertically to the saved offset with x held at zero. It is a Runnable, so
 * it can be posted to run after the rebuilt content is laid out.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;

/**
 * Puts the history back at its earlier scroll offset after it was rebuilt.
 */
public final class ScrollRestoreTask implements Runnable {
    public final WatchActivity activity;
    public final int scrollY;

    public ScrollRestoreTask(WatchActivity activity, int scrollY) {
        this.activity = activity;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        activity.historyScroll.scrollTo(0, scrollY);
    }
}
