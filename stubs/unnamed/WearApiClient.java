// Stands in for Play services' Wearable clients under descriptive names.
package unnamed;

import android.content.Context;

public final class WearApiClient extends DataNodeCapabilityClient {
    public WearApiClient(Context context, GoogleApiSettings settings, int kind) {
        super(context, settings, kind);
    }

    public TaskCompletionSource getConnectedNodes() {
        return listConnectedNodes();
    }

    /**
     * Unlike CapabilityClient.getCapability, takes no capability name or filter.
     */
    public TaskCompletionSource getCapability() {
        return getCapabilityInfo();
    }

    public TaskCompletionSource putDataItem(PutDataRequest request) {
        return putData(request);
    }
}
