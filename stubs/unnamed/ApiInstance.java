// Stands in for Play services' GoogleApi base: the client's link to the shared call hub.
package unnamed;

import android.content.Context;

public class ApiInstance {
    public final ClientHub hub;

    public ApiInstance(Context context) {
        WearHub.attach(context);
        this.hub = ClientHub.get();
    }
}
