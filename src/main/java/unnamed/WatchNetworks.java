/*
 * Wraps the ConnectivityManager taken from the context at construction, so the caller can look up
 * networks for a request through one object.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * The watch's connectivity service, looked up once per request for its own network.
 */
public final class WatchNetworks {
    public final ConnectivityManager connectivityManager;

    public WatchNetworks(Context context) {
        this.connectivityManager = context.getSystemService(ConnectivityManager.class);
    }
}
