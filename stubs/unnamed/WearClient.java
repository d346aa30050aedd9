// Stands in for Play services' Wearable clients under descriptive names.
package unnamed;

import android.content.Context;
import android.net.Uri;

public final class WearClient extends ud {
    public WearClient(Context context, s3 settings, int kind) {
        super(context, settings, kind);
    }

    public z8 connectedNodes() {
        return i();
    }

    public z8 deleteItems(Uri uri) {
        return f(uri);
    }
}
