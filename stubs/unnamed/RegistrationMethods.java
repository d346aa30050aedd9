// Stands in for Play services' RegistrationMethods: register and unregister calls for one listener.
package unnamed;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;

public final class RegistrationMethods {
    public RemoteCall registerCall;
    public RemoteCall unregisterCall;
    public ListenerHolder holder;
    public Feature[] features;
    public int methodKey;

    public RegistrationMethods build() {
        if (registerCall == null || unregisterCall == null || holder == null) {
            throw new IllegalArgumentException("Must set register function, unregister function and holder");
        }
        return this;
    }
}
