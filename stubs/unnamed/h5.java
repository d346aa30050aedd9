// Stands in for Play services' ListenerHolder: the listener, its looper's executor and its key.
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class h5 {
    public final Executor a;
    public final Object b;
    public final f5 c;

    public h5(Object listener, Looper looper, String tag) {
        this.a = new Handler(looper)::post;
        this.b = listener;
        this.c = new f5(listener, tag);
    }
}
