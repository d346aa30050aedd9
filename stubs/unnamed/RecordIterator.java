// Stands in for Play services' DataBufferIterator over a DataItemBuffer.
package unnamed;

public final class RecordIterator extends t1 {
    public RecordIterator(RecordBuffer buffer) {
        super(buffer);
    }
}
