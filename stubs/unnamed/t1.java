// Stands in for Play services' DataBufferIterator.
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class t1 implements Iterator<Object> {
    private final w1 buffer;
    private int next;

    public t1(w1 buffer) {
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
