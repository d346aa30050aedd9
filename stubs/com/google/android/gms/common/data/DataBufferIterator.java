// Stands in for Play services' DataBufferIterator.
package com.google.android.gms.common.data;

import com.google.android.gms.wearable.DataEventBuffer;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks only a DataEventBuffer, not any data buffer.
 */
public class DataBufferIterator implements Iterator<Object> {
    private final DataEventBuffer buffer;
    private int next;

    public DataBufferIterator(DataEventBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public boolean hasNext() {
        return next < buffer.count();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return buffer.get(next++);
    }
}
