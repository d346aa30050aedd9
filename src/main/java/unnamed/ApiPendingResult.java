/*
 * Base class for pending API results that a client runs through execute and that can be completed
 * with a failure status, built on the Play services BasePendingResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public abstract class ApiPendingResult extends BasePendingResult implements ResultSink {
    public abstract void execute(ApiClient client);

    public ApiPendingResult(ResultEnqueuer enqueuer) {
        super(enqueuer);
        Checks.checkNotNull(enqueuer, "GoogleApiClient must not be null");
        Checks.checkNotNull(WatchApis.api, "Api must not be null");
    }

    public final void setFailure(Status status) {
        // The condition holds only for status codes above zero, so a code of 0 or below makes it
        // false.
        Checks.check("Failed result must not be success", !(status.statusCode <= 0));
        setResult(createFailedResult(status));
    }
}
