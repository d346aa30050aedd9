// Stands in for Play services' DataItemBuffer: the stored items with the call's Status.
package unnamed;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.wearable.DataEventBuffer;
import java.util.List;

/**
 * release() here does nothing; Play services' DataItemBuffer closes its DataHolder.
 */
public final class RecordBuffer extends DataEventBuffer {
    private final Status status;

    public RecordBuffer(Status status, List<Object> items) {
        super(items);
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    // The items are immutable snapshots, so they stay readable after release.
    public void release() {
    }
}
