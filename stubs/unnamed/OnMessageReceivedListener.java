// Stands in for Play services' MessageClient.OnMessageReceivedListener.
package unnamed;

import com.google.android.gms.wearable.MessageEvent;

public interface OnMessageReceivedListener {
    void onMessageReceived(MessageEvent event);
}
