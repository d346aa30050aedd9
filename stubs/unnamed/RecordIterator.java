// Stands in for Play services' DataBufferIterator over a DataItemBuffer.
package unnamed;

import com.google.android.gms.common.data.DataBufferIterator;

public final class RecordIterator extends DataBufferIterator {
    public RecordIterator(RecordBuffer buffer) {
        super(buffer);
    }
}
