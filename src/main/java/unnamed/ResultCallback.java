/*
 * Callback interface that is handed a TaskDispatcher when work completes.
 */
package unnamed;

public interface ResultCallback {
    void onCompleted(TaskDispatcher taskDispatcher);
}
