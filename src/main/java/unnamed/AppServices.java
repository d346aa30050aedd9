/*
 * Holds one lazily created instance of the phone-side services and two data-layer operations.
 * completeRequest deletes the item at a handled request's URI, and sendStatus puts a reply item
 * under the reply path keyed by the request id, so each update replaces the previous one for that
 * id. Both methods wait on the returned Play services task through PlayServicesHelpers.await
 * before returning.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.wearable.Wearable;
import java.util.HashMap;

/**
 * The phone app's shared services: the assistant that answers watch requests, and the data items that
 * tell the watch how a request is going.
 */
public final class AppServices {
    private static AppServices instance;

    public final Object assistant = new AssistantClient();

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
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
        PlayServicesHelpers.await(new DataNodeCapabilityClient(null, GoogleApiSettings.DEFAULT_SETTINGS, 1).deleteDataItems(uri));
    }

    /**
     * Puts the request's reply item urgently: its id, the stage, the error message if any, whether the
     * phone's network failed (the watch then uses its own), and the time of this update.
     */
    public final void sendStatus(Context context, String id, String status, String message, boolean isRemote) {
        PutDataMapRequest request = PutDataMapRequest.forPath("/between-models/reply/" + id);
        HashMap<String, Object> map = request.map.values;
        map.put("id", id);
        map.put("stage", status);
        if (message != null) {
            map.put("error", message);
        }
        map.put("networkFailure", isRemote);
        // The timestamp differs on every call, so even a repeated stage is a changed item that the
        // watch's listeners receive.
        map.put("updated", System.currentTimeMillis());
        PutDataRequest data = request.toPutDataRequest();
        // A zero sync deadline is what marks the put as urgent instead of letting the data layer
        // batch it.
        data.syncDeadlineMs = 0L;
        PlayServicesHelpers.await(Wearable.getDataClient(context).putData(data));
    }
}
