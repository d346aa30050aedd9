package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;

/**
 * The phone app's shared services: the assistant that answers watch requests, and the data items that
 * tell the watch how a request is going.
 */
public final class AppServices {
    private static AppServices instance;

    public final Object assistant = new AssistantClient();

    public static synchronized AppServices get() {
        if (instance == null) {
            instance = new AppServices();
        }
        return instance;
    }

    /**
     * Deletes the handled request item. A failure is thrown to the caller, which retries.
     */
    public final void completeRequest(Uri uri) {
        db.c(new ud(null, s3.c, 1).f(uri));
    }

    /**
     * Puts the request's reply item urgently: its id, the stage, the error message if any, whether the
     * phone's network failed (the watch then uses its own), and the time of this update.
     */
    public final void sendStatus(Context context, String id, String status, String message, boolean isRemote) {
        t6 request = t6.b("/between-models/reply/" + id);
        HashMap<String, Object> map = request.b.a;
        map.put("id", id);
        map.put("stage", status);
        if (message != null) {
            map.put("error", message);
        }
        map.put("networkFailure", isRemote);
        map.put("updated", System.currentTimeMillis());
        u6 data = request.a();
        data.d = 0L;
        db.c(bb.a(context).k(data));
    }
}
