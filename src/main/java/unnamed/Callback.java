package unnamed;

/**
 * Receives a result.
 */
public interface Callback {

    /**
     * Invoked with a result.
     *
     * @param result Carrier of the outcome.
     */
    void onResult(Result result);
}
