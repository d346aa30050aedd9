// Stands in for PendingResultUtil.toTask (Play services) and CallbackToFutureAdapter.getFuture (androidx).
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class SharedHelpers {
    private SharedHelpers() {
    }

    // A task that completes with the converted result, or fails with the result's Status.
    public static TaskCompletionSource toTask(ApiPendingResult pendingResult, SwitchHandler converter) {
        TaskCompletionSource task = new TaskCompletionSource();
        pendingResult.whenDone(result -> {
            Status status = ((RecordBuffer) result).getStatus();
            if (status.statusCode <= 0) {
                task.setResult(converter.convert(result));
            } else {
                // Every failing Status becomes a plain ApiException in this stub, while Play
                // services' PendingResultUtil.toTask gives a ResolvableApiException when the
                // Status carries a resolution.
                task.setException(new ApiException(status));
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
