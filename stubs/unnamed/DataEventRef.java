// Stands in for Play services' DataEventRef: a() is the event type (1 changed, 2 deleted).
package unnamed;

import com.google.android.gms.common.data.DataBufferRef;
import com.google.android.gms.common.data.DataHolder;

public final class DataEventRef extends DataBufferRef {
    public DataEventRef(DataHolder holder, int row) {
        super(holder, row);
    }

    @Override
    public int getType() {
        dataHolder.checkColumnAndRow(dataRow, "event_type");
        return dataHolder.windows[dataHolder.getWindowIndex(dataRow)].getInt(dataRow, dataHolder.columnIndices.getInt("event_type"));
    }
}
