// Stands in for androidx RemoteActivityHelper's options (whether to go through the node list).
package unnamed;

public final class MessagingOptions {
    public boolean useCallback;
}
