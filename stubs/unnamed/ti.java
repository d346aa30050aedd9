// Stands in for Play services' status callback that completes a registration task.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ti {
    private final z8 task;

    public ti(z8 task) {
        this.task = task;
    }

    public void a(Status status) {
        if (status.a <= 0) {
            task.b(null);
        } else {
            task.a(new ApiException(status));
        }
    }
}
