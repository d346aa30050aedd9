// Stands in for Play services' getDataItems call: a buffer of every stored item.
package unnamed;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public final class DataItemsCall extends ApiPendingResult {
    public DataItemsCall(ResultEnqueuer enqueuer, int kind) {
        super(enqueuer);
    }

    @Override
    public void execute(ApiClient client) {
        setResult(new RecordBuffer(new Status(0), WearHub.items()));
    }

    @Override
    protected Object createFailedResult(Status status) {
        return new RecordBuffer(status, new ArrayList<>());
    }
}
