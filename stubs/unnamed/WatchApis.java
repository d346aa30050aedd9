// Stands in for Play services' Wearable entry point under descriptive names.
package unnamed;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.wearable.Wearable;

public final class WatchApis {
    public static final Api api = Wearable.API;

    public static WearClient dataClient(Context context) {
        return new WearClient(context, GoogleApiSettings.DEFAULT_SETTINGS, 1);
    }
}
