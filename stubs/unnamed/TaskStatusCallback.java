// Stands in for Play services' status callback that completes a registration task.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class TaskStatusCallback {
    private final TaskCompletionSource task;

    public TaskStatusCallback(TaskCompletionSource task) {
        this.task = task;
    }

    public void onResult(Status status) {
        if (status.statusCode <= 0) {
            task.setResult(null);
        } else {
            task.setException(new ApiException(status));
        }
    }
}
