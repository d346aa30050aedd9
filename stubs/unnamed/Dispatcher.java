// Stands in for androidx RemoteActivityHelper's send callback: the future and the helper.
package unnamed;

public final class Dispatcher {
    public final Object future;
    public final Object visitor;

    public Dispatcher(FutureSetter future, Visitor visitor) {
        this.future = future;
        this.visitor = visitor;
    }
}
