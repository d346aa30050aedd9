package unnamed;

/**
 * The owner a WatchCallbackReference compares by.
 */
public interface FunctionDelegate {
}
