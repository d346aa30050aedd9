// Stands in for Play services binding WearableListenerService (the service's listener binder).
package unnamed;

import android.os.Binder;

import com.eltevia.ailink.WatchRequestListener;
import com.google.android.gms.common.data.DataHolder;

// The service's binder, registered with the in-process data layer, which hands it each changed item.
public final class ListenerServiceBinder extends Binder {
    public final WatchRequestListener service;

    public ListenerServiceBinder(WatchRequestListener service) {
        this.service = service;
        WearHub.addPhone(this);
    }

    // Hands the events to the service's handler thread; a destroyed service drops them.
    void onDataChanged(DataHolder holder) {
        synchronized (service.lock) {
            if (service.destroyed) {
                holder.close();
                return;
            }
            service.serviceHandler.post(() -> {
                DataHolderEventBuffer events = new DataHolderEventBuffer(holder);
                try {
                    service.enqueueWatchRequests(events);
                } finally {
                    events.release();
                }
            });
        }
    }
}
