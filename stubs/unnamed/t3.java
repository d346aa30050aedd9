// Stands in for Play services' GoogleApi: registers and unregisters listeners through z6 calls.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class t3 extends ApiInstance {
    public final Looper f = Looper.getMainLooper();

    public t3(Context context, Activity activity, o api, ab options, s3 settings) {
        super(context);
    }

    // Runs the registration call and keeps it under its listener key for c().
    public final Object b(z6 registration) {
        synchronized (WearHub.class) {
            WearHub.registrations.put(registration.c.c, registration);
        }
        z8 task = new z8();
        registration.a.accept(hub.client, task);
        return task;
    }

    // Runs the unregistration call kept under the key; an unknown key fails the task.
    public final Object c(f5 key, int methodKey) {
        z6 registration;
        synchronized (WearHub.class) {
            registration = WearHub.registrations.remove(key);
        }
        z8 task = new z8();
        if (registration == null) {
            task.a(new ApiException(new Status(4002)));
        } else {
            registration.b.accept(hub.client, task);
        }
        return task;
    }
}
