// Stands in for WearableListenerService's handler; quitAndUnbind() stops it and unbinds the service's listener.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.eltevia.ailink.WatchRequestListener;

public final class ListenerServiceHandler extends Handler {
    private final WatchRequestListener service;

    public ListenerServiceHandler(WatchRequestListener service, Looper looper) {
        super(looper);
        this.service = service;
    }

    public void quitAndUnbind() {
        getLooper().quit();
        if (service.binder != null) {
            WearHub.removePhone(service.binder);
        }
    }
}
