// Stands in for WearableListenerService's handler; a() stops it and unbinds the service's listener.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.eltevia.ailink.WatchRequestListener;

public final class dm3 extends Handler {
    private final WatchRequestListener service;

    public dm3(WatchRequestListener service, Looper looper) {
        super(looper);
        this.service = service;
    }

    public void a() {
        getLooper().quit();
        if (service.binder != null) {
            WearHub.removePhone(service.binder);
        }
    }
}
