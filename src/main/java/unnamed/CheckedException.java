/*
 * Exception subclass that carries only a message, so callers must declare it or catch it.
 */
package unnamed;

// Checked failure with a message, thrown by FailHelpers.failChecked.
public class CheckedException extends Exception {
    public CheckedException(String message) {
        super(message);
    }
}
