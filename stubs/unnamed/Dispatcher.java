// Stands in for androidx RemoteActivityHelper's send callback: the future and the helper.
package unnamed;


import androidx.wear.remote.interactions.RemoteActivityHelper;
public final class Dispatcher {
    public final Object future;
    public final Object visitor;

    public Dispatcher(FutureSetter future, RemoteActivityHelper visitor) {
        this.future = future;
        this.visitor = visitor;
    }
}
