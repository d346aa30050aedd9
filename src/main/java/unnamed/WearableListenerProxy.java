/*
 * Binder proxy for the IWearableListener interface. It passes the given IBinder, that interface
 * descriptor and 1 to ProxyStub.
 */
package unnamed;

import android.os.IBinder;

public final class WearableListenerProxy extends ProxyStub implements WearableListener {
    public WearableListenerProxy(IBinder delegate) {
        super(delegate, "com.google.android.gms.wearable.internal.IWearableListener", 1);
    }
}
