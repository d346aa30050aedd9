// Stands in for Play services' Wearable clients (DataClient, NodeClient, CapabilityClient).
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.wearable.Asset;

import java.io.FileNotFoundException;
import java.util.LinkedHashSet;

// Backed by the in-process data layer (WearHub); every call returns a task that is already complete.
public class ud extends t3 {
    public final ResultEnqueuer enqueuer = new ResultEnqueuer(this);
    public final Object apiImpl = new SwitchHandler(31);

    public ud(Context context, s3 settings, int kind) {
        super(context, null, bb.a, ab.a, settings);
    }

    // Adds a data listener, called on the main looper.
    public final z8 e(v1 listener) {
        z8 task = new z8();
        wj options = new wj(null);
        options.b = db.p(listener, Looper.getMainLooper(), "DataListener");
        hub.client.D.i(hub.client, new ti(task), listener, options);
        return task;
    }

    public final z8 l(v1 listener) {
        return done(hub.client.D.remove(listener));
    }

    public final z8 k(u6 request) {
        return done(WearHub.put(request));
    }

    public final z8 f(Uri uri) {
        return done(WearHub.delete(uri));
    }

    public final z8 j(Asset asset) {
        byte[] bytes = WearHub.assetBytes(asset);
        if (bytes == null) {
            z8 task = new z8();
            task.a(new FileNotFoundException("Unknown asset " + asset.digest));
            return task;
        }
        return done(new of(bytes));
    }

    public final z8 g() {
        return done(new CapabilityResult(new LinkedHashSet<>(WearHub.nodes(true))));
    }

    public final z8 i() {
        return done(WearHub.nodes(false));
    }

    private static z8 done(Object result) {
        z8 task = new z8();
        task.b(result);
        return task;
    }
}
