// Stands in for Play services' Wearable entry point under descriptive names.
package unnamed;

import android.content.Context;

public final class WatchApis {
    public static final o api = bb.a;

    public static WearClient dataClient(Context context) {
        return new WearClient(context, s3.c, 1);
    }
}
