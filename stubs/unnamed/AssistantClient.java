// Stands in for the phone app's assistant engine (not rebuilt here).
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Acknowledges each request at once, keeps what it was sent (`received`) and answers it through RequestSession.
public class AssistantClient {
    public final List<Map<String, Object>> received = new CopyOnWriteArrayList<>();
    Context context;

    // A new application is a new phone app process: the engine starts over.
    public void connect(Context context) {
        Context app = context.getApplicationContext();
        if (this.context != app && !WearHub.isRetired(app)) {
            received.clear();
            this.context = app;
        }
    }

    public void awaitConnected() {
        if (context == null) {
            throw new IllegalStateException("assistant not connected");
        }
    }

    public ReplySubscription openRequest(String id, Function1<? super RequestSession, Unit> onOpened) {
        RequestSession session = new RequestSession(this);
        onOpened.invoke(session);
        return new ReplySubscription(session);
    }
}
