// Stands in for Play services' Wearable entry point under descriptive names.
package unnamed;

import android.content.Context;

public final class WearClients {
    public static WearApiClient dataClient(Context context) {
        return new WearApiClient(context, GoogleApiSettings.DEFAULT_SETTINGS, 1);
    }
}
