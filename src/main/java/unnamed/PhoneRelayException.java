/*
 * Unchecked failure with a message and an unreachable flag that is fixed at construction.
 */
package unnamed;

/**
 * A request through the phone failed; unreachable means the phone could not be used at all, so
 * the watch may try its own network instead.
 */
public class PhoneRelayException extends RuntimeException {
    public final boolean unreachable;

    public PhoneRelayException(String message, boolean unreachable) {
        super(message);
        this.unreachable = unreachable;
    }
}
