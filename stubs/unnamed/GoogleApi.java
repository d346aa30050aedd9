// Stands in for Play services' GoogleApi: registers and unregisters listeners through RegistrationMethods calls.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public class GoogleApi extends ApiInstance {
    public final Looper looper = Looper.getMainLooper();

    /**
     * The activity, Api, options and settings are ignored here, unlike Play services' GoogleApi,
     * which builds its client from the Api; every call goes to hub.client.
     */
    public GoogleApi(Context context, Activity activity, Api api, NoOptions options, GoogleApiSettings settings) {
        super(context);
    }

    // Runs the registration call and keeps it under its listener key for c().
    public final Object doRegisterEventListener(RegistrationMethods registration) {
        synchronized (WearHub.class) {
            WearHub.registrations.put(registration.holder.listenerKey, registration);
        }
        TaskCompletionSource task = new TaskCompletionSource();
        registration.registerCall.accept(hub.client, task);
        return task;
    }

    // Runs the unregistration call kept under the key; an unknown key fails the task.
    public final Object doUnregisterEventListener(ListenerKey key, int methodKey) {
        RegistrationMethods registration;
        synchronized (WearHub.class) {
            registration = WearHub.registrations.remove(key);
        }
        TaskCompletionSource task = new TaskCompletionSource();
        if (registration == null) {
            task.setException(new ApiException(new Status(4002)));
        } else {
            registration.unregisterCall.accept(hub.client, task);
        }
        return task;
    }
}
