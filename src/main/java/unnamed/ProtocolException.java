/*
 * Checked exception that carries only its message, with no cause or extra fields.
 */
package unnamed;

/**
 * A failure whose message is shown to the user as it is. It is no IOException, so it never makes
 * a request switch to the other route.
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message) {
        super(message);
    }
}
