// Stands in for Play services' MessageClient.OnMessageReceivedListener.
package unnamed;

public interface v5 {
    void d(ri event);
}
