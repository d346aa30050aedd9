// Stands in for Play services' RemoteCall: a call run against the client that completes a task.
package unnamed;

public interface j7 {
    void accept(Object client, Object completion);
}
