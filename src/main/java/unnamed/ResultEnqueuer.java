/*
 * Queues pending API results for one client instance by wrapping each in a call record and posting
 * it to the client hub's handler as message 4.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResultEnqueuer {
    public final ApiInstance client;

    static {
        Collections.newSetFromMap(new WeakHashMap<>());
    }

    public ResultEnqueuer(ApiInstance client) {
        this.client = client;
    }

    public final ApiPendingResult enqueue(ApiPendingResult pendingResult) {
        // Once set, the flag stays set; otherwise it takes the current value of
        // BasePendingResult.transformRunning.
        pendingResult.inTransformChain = pendingResult.inTransformChain || BasePendingResult.transformRunning.get().booleanValue();

        ApiInstance client = this.client;
        ClientHub clientHub = client.hub;
        clientHub.getClass();

        PendingCallWrapper callback = new PendingCallWrapper(pendingResult);
        AtomicInteger clientCounter = clientHub.requestCounter;
        // The counter is read, not incremented, so calls made in a row share one id unless
        // something else changes it.
        int clientId = clientCounter.get();
        QueuedApiCall tupleBatch = new QueuedApiCall(callback, clientId, client);

        // Hand the call over to the hub's handler thread
        Handler handler = clientHub.handler;
        Message message = handler.obtainMessage(4, tupleBatch);
        handler.sendMessage(message);

        // The same instance is returned so callers can chain on it.
        return pendingResult;
    }
}
