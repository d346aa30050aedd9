// Stands in for Play services' listener registration options: filters and the listener holder.
package unnamed;

import android.content.IntentFilter;
import com.google.android.gms.common.api.internal.ListenerHolder;

public final class ListenerRegistration {
    public final IntentFilter[] filters;
    public ListenerHolder dataListenerHolder;
    public ListenerHolder messageListenerHolder;

    public ListenerRegistration(IntentFilter[] filters) {
        this.filters = filters;
    }
}
