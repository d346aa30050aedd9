// Stands in for Play services' DataClient.OnDataChangedListener.
package unnamed;

public interface v1 {
    void f(w1 events);
}
