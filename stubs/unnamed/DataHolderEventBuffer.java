// Stands in for Play services' DataEventBuffer over a DataHolder (phone build).
package unnamed;

import com.google.android.gms.common.data.DataHolder;

import com.google.android.gms.wearable.DataEventBuffer;
import java.util.Collections;

public final class DataHolderEventBuffer extends DataEventBuffer {
    private final DataHolder holder;

    public DataHolderEventBuffer(DataHolder holder) {
        super(Collections.emptyList());
        this.holder = holder;
    }

    @Override
    public int count() {
        return holder.rowCount;
    }

    @Override
    public Object get(int index) {
        return new DataEventRef(holder, index);
    }

    public void release() {
        holder.close();
    }
}
