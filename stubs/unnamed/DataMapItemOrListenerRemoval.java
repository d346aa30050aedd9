// Stands in for Play services' DataMapItem and (with kind 8 and a listener) the call that removes a message listener.
package unnamed;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.wearable.DataItem;

// Its uri and map) and, with kind 8 and a listener, the call that removes a message listener.
public final class DataMapItemOrListenerRemoval implements RemoteCall {
    public final Object uriOrListener;
    public final Object dataMap;

    public DataMapItemOrListenerRemoval(DataItem item) {
        DataBundle map = new DataBundle();
        map.values.putAll(item.values());
        this.uriOrListener = item.getUri();
        this.dataMap = map;
    }

    public DataMapItemOrListenerRemoval(int kind, Object listener) {
        this.uriOrListener = listener;
        this.dataMap = null;
    }

    @Override
    public void accept(Object client, Object completion) {
        ((TaskCompletionSource) completion).setResult(((WearableClientImpl) client).messageListeners.remove(uriOrListener));
    }
}
