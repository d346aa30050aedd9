// Stands in for Play services' Wearable clients under descriptive names.
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class WearClient extends DataNodeCapabilityClient {
    public WearClient(Context context, GoogleApiSettings settings, int kind) {
        super(context, settings, kind);
    }

    public TaskCompletionSource connectedNodes() {
        return listConnectedNodes();
    }

    public TaskCompletionSource deleteItems(Uri uri) {
        return deleteDataItems(uri);
    }
}
