// Stands in for Play services' DataBufferIterator (phone build).
package unnamed;

import com.google.android.gms.common.data.DataBufferIterator;

public final class DataHolderEventIterator extends DataBufferIterator {
    public DataHolderEventIterator(DataHolderEventBuffer buffer) {
        super(buffer);
    }
}
