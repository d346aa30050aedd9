// Stands in for Play services' Wearable clients under descriptive names.
package unnamed;

import android.content.Context;

public final class WearApiClient extends ud {
    public WearApiClient(Context context, s3 settings, int kind) {
        super(context, settings, kind);
    }

    public z8 getConnectedNodes() {
        return i();
    }

    public z8 getCapability() {
        return g();
    }

    public z8 putDataItem(u6 request) {
        return k(request);
    }
}
