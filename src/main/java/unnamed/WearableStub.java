/*
 * ProxyStub subclass that forwards the binder, descriptor and version unchanged.
 */
package unnamed;

import android.os.IBinder;

public final class WearableStub extends ProxyStub {
    public WearableStub(IBinder delegate, String descriptor, int version) {
        super(delegate, descriptor, version);
    }
}
