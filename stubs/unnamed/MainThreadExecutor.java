// Stands in for androidx RemoteActivityHelper's executor: runs on the activity's main thread.
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor(Activity activity) {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
