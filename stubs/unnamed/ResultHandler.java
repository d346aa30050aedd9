// Stands in for androidx RemoteActivityHelper's result receiver.
package unnamed;

import android.os.Bundle;
import android.os.ResultReceiver;

// Completes the future once every node has opened the intent, or fails it on the first error.
public final class ResultHandler extends ResultReceiver {
    private final FutureSetter future;
    private int pending;

    public ResultHandler(FutureSetter future, int nodes) {
        super(null);
        this.future = future;
        this.pending = nodes;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode != 0) {
            future.setException(new IllegalStateException("Error while opening the remote intent"));
        } else if (--pending == 0 && future.completer != null) {
            future.completed = true;
            future.completer.delegate.set(null);
        }
    }
}
