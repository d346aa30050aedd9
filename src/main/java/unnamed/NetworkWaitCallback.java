/*
 * Network callback for a waiting thread that blocks on the latch. onAvailable stores the network
 * in networkRef before counting down, and onUnavailable counts down with networkRef left as it
 * was.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Hands the network granted by requestNetwork to the waiting request. A request that times out
 * (onUnavailable) releases the wait with no network.
 */
public final class NetworkWaitCallback extends ConnectivityManager.NetworkCallback {
    public final WatchNetworks networks;
    public final AtomicReference networkRef;
    public final CountDownLatch latch;

    public NetworkWaitCallback(WatchNetworks networks, AtomicReference networkRef, CountDownLatch latch) {
        this.networks = networks;
        this.networkRef = networkRef;
        this.latch = latch;
    }

    @Override
    public final void onAvailable(Network network) {
        // The reference is set before countDown, so the woken thread sees the network; a later
        // onAvailable, after the latch reached zero, only replaces the reference.
        this.networkRef.set(network);
        this.latch.countDown();
    }

    @Override
    public final void onUnavailable() {
        this.latch.countDown();
    }
}
