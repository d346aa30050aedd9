// Stands in for a Wearable event passed to the WearableListenerCallbacks callbacks.
package unnamed;

/**
 * Empty, unlike real Wearable events, which carry data.
 */
public class WearableEvent {
}
