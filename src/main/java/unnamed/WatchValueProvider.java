/*
 * Function0 whose kind picks what invoke returns. Every call makes its value again, so a caller
 * that needs one shared instance must keep the result itself. Kind 2 is an action rather than a
 * value: it stops the reply and returns Unit. Any kind above 3 yields a new WatchConfigStore.
 */
package unnamed;

import com.eltevia.ailink.wear.WatchActivity;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * The lazily made values of a WatchActivity, chosen by kind: 0 state preferences, 1 settings
 * preferences, 2 stop the spoken reply (indicator tap), 3 the markdown renderer, 4 the config store.
 */
public final class WatchValueProvider implements Function0<Object> {
    public final WatchActivity activity;
    public final int kind;

    public WatchValueProvider(WatchActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        WatchActivity activity = this.activity;
        switch (kind) {
            case 0:
                // turns, pendingTurns, fingerprint, conversationId and sequence.
                return activity.getSharedPreferences("watch_state", 0);
            case 1:
                // language, speak, simpleRecording and gestureGuideSeen.
                return activity.getSharedPreferences("watch_settings", 0);
            case 2:
                activity.stopReply();
                return Unit.INSTANCE;
            case 3:
                return new MarkdownRenderer(activity, activity.colorWhite, activity.colorAccent);
            default:
                return new WatchConfigStore(activity);
        }
    }
}
