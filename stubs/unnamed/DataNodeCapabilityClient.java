// Stands in for Play services' Wearable clients (DataClient, NodeClient, CapabilityClient).
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.wearable.Asset;

import com.google.android.gms.wearable.Wearable;
import java.io.FileNotFoundException;
import java.util.LinkedHashSet;

// Backed by the in-process data layer (WearHub); every call returns a task that is already complete.
public class DataNodeCapabilityClient extends GoogleApi {
    public final ResultEnqueuer enqueuer = new ResultEnqueuer(this);
    public final Object apiImpl = new SwitchHandler(31);

    public DataNodeCapabilityClient(Context context, GoogleApiSettings settings, int kind) {
        super(context, null, Wearable.API, NoOptions.NO_OPTIONS, settings);
    }

    // Adds a data listener, called on the main looper.
    public final TaskCompletionSource addListener(OnDataChangedListener listener) {
        TaskCompletionSource task = new TaskCompletionSource();
        ListenerRegistration options = new ListenerRegistration(null);
        options.dataListenerHolder = PlayServicesHelpers.createListenerHolder(listener, Looper.getMainLooper(), "DataListener");
        hub.client.dataListeners.register(hub.client, new TaskStatusCallback(task), listener, options);
        return task;
    }

    public final TaskCompletionSource removeListener(OnDataChangedListener listener) {
        return done(hub.client.dataListeners.remove(listener));
    }

    public final TaskCompletionSource putData(PutDataRequest request) {
        return done(WearHub.put(request));
    }

    public final TaskCompletionSource deleteDataItems(Uri uri) {
        return done(WearHub.delete(uri));
    }

    public final TaskCompletionSource getFdForAsset(Asset asset) {
        byte[] bytes = WearHub.assetBytes(asset);
        if (bytes == null) {
            TaskCompletionSource task = new TaskCompletionSource();
            task.setException(new FileNotFoundException("Unknown asset " + asset.digest));
            return task;
        }
        return done(new GetFdForAssetResponse(bytes));
    }

    /**
     * There is no capability name or filter here, unlike Play services' getCapability(name,
     * filter); the node set always comes from WearHub.nodes(true).
     */
    public final TaskCompletionSource getCapabilityInfo() {
        return done(new CapabilityResult(new LinkedHashSet<>(WearHub.nodes(true))));
    }

    public final TaskCompletionSource listConnectedNodes() {
        return done(WearHub.nodes(false));
    }

    private static TaskCompletionSource done(Object result) {
        TaskCompletionSource task = new TaskCompletionSource();
        task.setResult(result);
        return task;
    }
}
