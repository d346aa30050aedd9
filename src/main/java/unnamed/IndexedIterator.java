/*
 * Read-only iterator over an IndexedList that fetches each element with get(index), using a size
 * captured once at construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator implements Iterator {
    public final IndexedList source;
    public int index;
    public final int size;

    public IndexedIterator(IndexedList source) {
        this.source = source;
        this.index = 0;
        this.size = source.size();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        int i = this.index;
        int i2 = this.size;
        return i < i2;
    }

    @Override // java.util.Iterator
    public final Object next() {
        // index is checked against the captured size, and NoSuchElementException is thrown past
        // the end.
        if (this.index >= this.size) {
            throw new NoSuchElementException();
        }
        IndexedList indexedList = this.source;
        int i = this.index;
        this.index = i + 1;
        return indexedList.get(i);
    }

    @Override // java.util.Iterator
    public final void remove() {
        // This iterator never supports removal.
        throw new UnsupportedOperationException();
    }
}
