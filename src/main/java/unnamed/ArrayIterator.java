/*
 * Walks a MapHolder by index, fetching each element through valueAt with a type selector fixed at
 * construction, and supports removing the element last returned. The size is captured when the
 * iterator is built and changes only through its own removals, so hasNext never rereads the
 * collection's live size.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator implements Iterator {
    public final MapHolder collection;
    public boolean canRemove;
    public int position;
    public int size;
    public final int type;

    public ArrayIterator(MapHolder collection, int type) {
        this.collection = collection;
        this.canRemove = false;
        this.type = type;
        this.size = collection.size();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object value;
        if (hasNext()) {
            MapHolder mapHolder = this.collection;
            int i = this.position;
            int type = this.type;
            value = mapHolder.valueAt(i, type);
            this.position++;
        } else {
            throw new NoSuchElementException();
        }
        // canRemove is set only after a successful fetch, so remove works once per next call.
        this.canRemove = true;
        return value;
    }

    @Override // java.util.Iterator
    public final void remove() {
        // remove steps position back onto the removed slot, so the element that shifts into that
        // slot is returned next, and it shrinks the size snapshot to match. For example, after
        // next returns index 2, remove sets position to 2, calls removeAt(2), and the following
        // next reads the new index 2.
        if (this.canRemove) {
            int newPosition = this.position - 1;
            this.position = newPosition;
            this.size--;
            this.canRemove = false;
            this.collection.removeAt(newPosition);
        } else {
            throw new IllegalStateException();
        }
    }
}
