// Stands in for WearableListenerService's data/message/migration/channel callbacks.
package unnamed;

/**
 * Unlike the service's callbacks, these have no no-op defaults.
 */
public interface WearableListenerCallbacks {
    void onDataChanged(WearableEvent event);

    void onMessageReceived(WearableEvent event);

    void onNodeMigrated(WearableEvent event);

    void onChannelEvent(WearableEvent event);
}
