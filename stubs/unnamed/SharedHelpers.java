// Stands in for PendingResultUtil.toTask (Play services) and CallbackToFutureAdapter.getFuture (androidx).
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class SharedHelpers {
    private SharedHelpers() {
    }

    // A task that completes with the converted result, or fails with the result's Status.
    public static z8 toTask(ApiPendingResult pendingResult, SwitchHandler converter) {
        z8 task = new z8();
        pendingResult.whenDone(result -> {
            Status status = ((RecordBuffer) result).getStatus();
            if (status.a <= 0) {
                task.b(converter.convert(result));
            } else {
                task.a(new ApiException(status));
            }
        });
        return task;
    }

    // A future that the call completes through its FutureSetter.
    public static SettableResult submit(RemoteIntentCall call) {
        SettableResult future = new SettableResult();
        FutureSetter setter = new FutureSetter();
        setter.tag = call;
        setter.completer = new CompleterFuture(future);
        try {
            call.attach(setter);
        } catch (Exception e) {
            setter.setException(e);
        }
        return future;
    }
}
