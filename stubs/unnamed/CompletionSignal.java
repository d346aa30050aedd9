// Stands in for androidx CallbackToFutureAdapter's cancellation signal.
package unnamed;

public interface CompletionSignal {
    void signal();
}
