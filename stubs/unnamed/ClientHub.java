// Stands in for Play services' GoogleApiManager: runs enqueued API calls on its own handler thread.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.atomic.AtomicInteger;

public final class ClientHub {
    private static ClientHub instance;
    public final Handler handler;
    public final AtomicInteger requestCounter = new AtomicInteger();
    final WearableClientImpl client = new WearableClientImpl();
    private final HandlerThread thread = new HandlerThread("ClientHub");

    private ClientHub() {
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message message) {
                // Only code 4, an enqueued API call, is acted on here, and any other code is
                // dropped; GoogleApiManager's handler also services many other message codes.
                if (message.what == 4) {
                    ApiPendingResult call = ((QueuedApiCall) message.obj).callback.pendingResult;
                    try {
                        call.execute(client);
                    } catch (RuntimeException e) {
                        call.setFailure(new Status(10));
                    }
                }
            }
        };
    }

    public static synchronized ClientHub get() {
        if (instance == null || !instance.thread.isAlive()) {
            instance = new ClientHub();
        }
        return instance;
    }
}
