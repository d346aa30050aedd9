package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * A set backed by two parallel arrays that are kept sorted by hash code.
 * Elements are found with a binary search over the hash codes.
 */
public final class HashArraySet implements Collection, Set {
    /**
     * Free lists of recycled arrays, one for capacity 4 and one for capacity 8, guarded by the
     * class lock. Each pooled Object[] holds the next pooled Object[] in slot 0 and its paired
     * int[] in slot 1. Each list holds at most 10 entries.
     */
    public static Object[] pool4;
    public static int pool4Size;
    public static Object[] pool8;
    public static int pool8Size;

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    /**
     * The hash codes of the elements, stored in the order corresponding to the values array.
     */
    public int[] hashes = EMPTY_INTS;

    /**
     * The actual elements of the set.
     */
    public Object[] values = EMPTY_OBJECTS;

    /**
     * The number of elements currently in the set.
     */
    public int count = 0;

    /**
     * Only pairs whose hashes array has length exactly 4 or 8 are pooled; any other size is simply
     * dropped. Slots 2 to count-1 are cleared so a pooled array keeps no elements alive. Slots 0
     * and 1 are overwritten with pool links, so callers must finish copying out of these arrays
     * first.
     */
    public static void recyclePool(int[] hashes, Object[] objects, int count) {
        if (hashes.length == 8) {
            synchronized (HashArraySet.class) {
                if (pool8Size < 10) {
                    objects[0] = pool8;
                    objects[1] = hashes;
                    for (int i = count - 1; i >= 2; i--) {
                        objects[i] = null;
                    }
                    pool8 = objects;
                    pool8Size++;
                }
            }
        } else if (hashes.length == 4) {
            synchronized (HashArraySet.class) {
                if (pool4Size < 10) {
                    objects[0] = pool4;
                    objects[1] = hashes;
                    for (int i = count - 1; i >= 2; i--) {
                        objects[i] = null;
                    }
                    pool4 = objects;
                    pool4Size++;
                }
            }
        }
    }


    /**
     * Replaces both arrays without copying the current contents, so callers keep the old
     * references before calling. Sizes 4 and 8 come from the pool when possible; the pool link
     * slots 0 and 1 are cleared before use.
     */
    public final void allocate(int n) {
        if (n == 8) {
            synchronized (HashArraySet.class) {
                if (pool8 != null) {
                    Object[] array = pool8;
                    values = array;
                    pool8 = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    pool8Size--;
                    return;
                }
            }
        } else if (n == 4) {
            synchronized (HashArraySet.class) {
                if (pool4 != null) {
                    Object[] array = pool4;
                    values = array;
                    pool4 = (Object[]) array[0];
                    hashes = (int[]) array[1];
                    array[1] = null;
                    array[0] = null;
                    pool4Size--;
                    return;
                }
            }
        }
        hashes = new int[n];
        values = new Object[n];
    }

    /**
     * Adds the specified element to this set if it is not already present.
     * The elements are kept sorted by their hash code to ensure that we can use binary search to find elements in O(log n) time.
     *
     * @param element element to be added to this set
     * @return true if this set did not already contain the specified element
     */
    @Override
    public boolean add(Object element) {
        final int hash;
        final int index;
        if (element == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = element.hashCode();
            index = indexOfHashed(hash, element);
        }

        if (index >= 0) {
            return false;
        }

        // The search returns the complement of the insertion point when nothing matches, so -3
        // becomes slot 2.
        int arrayIndex = ~index;

        if (count >= hashes.length) {
            // Growth goes 0 to 4, then 4 to 8, then 1.5 times: 8 grows to 12 and 12 grows to 18.
            final int toAlloc = (count >= 8) ? (count + (count >> 1)) : (count >= 4) ? 8 : 4;

            final int[] ohash = hashes;
            final Object[] oarray = values;
            allocate(toAlloc);
            if (hashes.length > 0) {
                // Growth only happens when the old arrays are full, so their whole length is live
                // data.
                System.arraycopy(ohash, 0, hashes, 0, ohash.length);
                System.arraycopy(oarray, 0, values, 0, oarray.length);
            }

            // Recycled only after the copy, because recycling overwrites slots 0 and 1 of the old
            // values array.
            recyclePool(ohash, oarray, count);
        }

        // Shifts the tail right by one to open the slot, which keeps hashes sorted.
        if (arrayIndex < count) {
            System.arraycopy(hashes, arrayIndex, hashes, arrayIndex + 1, count - arrayIndex);
            System.arraycopy(values, arrayIndex, values, arrayIndex + 1, count - arrayIndex);
        }

        hashes[arrayIndex] = hash;
        values[arrayIndex] = element;
        count++;
        return true;
    }

    @Override
    public boolean addAll(Collection elements) {
        // Here arrayIndex is the capacity needed. Presizing once stops the adds below from
        // regrowing step by step. Duplicates can leave part of this capacity unused.
        int arrayIndex = count + elements.size();
        if (hashes.length < arrayIndex) {
            final int[] ohash = hashes;
            final Object[] oarray = values;
            allocate(arrayIndex);
            if (count > 0) {
                System.arraycopy(ohash, 0, hashes, 0, count);
                System.arraycopy(oarray, 0, values, 0, count);
            }
            recyclePool(ohash, oarray, count);
        }
        boolean changed = false;
        for (Object element : elements) {
            changed |= add(element);
        }
        return changed;
    }

    @Override
    public void clear() {
        if (count != 0) {
            recyclePool(hashes, values, count);
            hashes = EMPTY_INTS;
            values = EMPTY_OBJECTS;
            count = 0;
        }
    }

    @Override
    public boolean contains(Object element) {
        int index = (element == null) ? indexOfNull() : indexOfHashed(element.hashCode(), element);
        return index >= 0;
    }

    @Override
    public boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!contains(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the slot of an element equal to key. If there is none, it returns the complement of
     * the slot where key should be inserted. key must not be null; nulls go through indexOfNull.
     */
    public final int indexOfHashed(int hash, Object key) {
        final int N = count;
        // An empty set answers insertion at slot 0 without reading the shared empty arrays.
        if (N == 0) {
            return -1; // ~0
        }
        int index = db.d(hashes, N, hash);

        // If the hash code wasn't found, the binary search already tells us the next appropriate
        // index to insert at, so we can just return right here.
        if (index < 0) {
            return index;
        }

        // The hash code was found. The key might be here, but there might be collisions, so we have
        // to keep looking until we find it or the hash code mismatches, indicating that we hit the
        // end of the collisions for this hash code w/o finding anything.
        if (key.equals(values[index])) {
            return index;
        }

        // Search for a matching key after the index
        int end;
        for (end = index + 1; end < N && hashes[end] == hash; end++) {
            if (key.equals(values[end])) {
                return end;
            }
        }

        // Search for a matching key before the index
        int i;
        // When every element with this hash differs, the insertion point is just after their run,
        // so a new colliding element is placed last among them.
        for (i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (key.equals(values[i]))
                return i;
        }

        // Key not found -- return negative value indicating where a
        // new entry for this key should go. We use the end of all
        // hashes matching since we'll be appending it there.
        return ~end;
    }

    /**
     * Null is stored with hash 0, the same value add uses. Non-null elements can also hash to 0,
     * so the whole run of 0 hashes is scanned for an actual null.
     */
    public final int indexOfNull() {
        final int N = count;
        if (N == 0) {
            return -1; // ~0
        }
        int index = db.d(hashes, N, 0);

        if (index < 0) {
            return index;
        }

        if (null == values[index]) {
            return index;
        }

        int end;
        for (end = index + 1; end < N && hashes[end] == 0; end++) {
            if (null == values[end]) {
                return end;
            }
        }

        int i;
        for (i = index - 1; i >= 0 && hashes[i] == 0; i--) {
            if (null == values[i])
                return i;
        }
        return ~end;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // Equal to any Set of the same size that contains every element. If the other set throws
        // from contains, for example because it rejects null or a foreign type, the sets count as
        // unequal.
        if (object instanceof Set) {
            Set s = (Set) object;
            if (count != s.size()) {
                return false;
            }
            int i = 0;
            try {
                for (; i < count; i++) {
                    if (!s.contains(values[i])) {
                        return false;
                    }
                }
            } catch (NullPointerException | ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    public final void removeAt(int index) {
        final Object prev = values[index];

        // Removing the last element returns the arrays to the pool and falls back to the shared
        // empty arrays.
        if (count <= 1) {
            // Now empty.
            recyclePool(hashes, values, count);
            hashes = EMPTY_INTS;
            values = EMPTY_OBJECTS;
            count = 0;
        } else {
            // Shrinks when capacity is above 8 and less than a third is used. The new size is 1.5
            // times count, with a minimum of 8: capacity 48 holding 12 shrinks to 18, and capacity
            // 24 holding 7 shrinks to 8.
            if (hashes.length > (8) && count < hashes.length / 3) {
                // Shrunk enough to reduce size of arrays. We don't allow it to
                // shrink below 8 to avoid flapping between sizes.
                final int n = count > 8 ? count + (count >> 1) : 8;

                final int[] ohash = hashes;
                final Object[] oarray = values;
                allocate(n);

                // Decremented first so that count - index is the number of elements after the
                // removed slot.
                count--;
                if (index > 0) {
                    System.arraycopy(ohash, 0, hashes, 0, index);
                    System.arraycopy(oarray, 0, values, 0, index);
                }
                if (index < count) {
                    System.arraycopy(ohash, index + 1, hashes, index, count - index);
                    System.arraycopy(oarray, index + 1, values, index, count - index);
                }

            } else {
                count--;
                if (index < count) {
                    System.arraycopy(hashes, index + 1, hashes, index, count - index);
                    System.arraycopy(values, index + 1, values, index, count - index);
                }
                // Clears the vacated last slot so it holds no stale reference.
                values[count] = null;
            }
        }
    }

    @Override
    public int hashCode() {
        final int[] hashes = this.hashes;
        int result = 0;
        // Sum of element hash codes, with null counting 0, so equal sets hash alike regardless of
        // their order.
        for (int i = 0, c = count; i < c; i++) {
            result += hashes[i];
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return count <= 0;
    }

    public MapHolder mapView;

    @Override
    public Iterator iterator() {
        // The view is created once and reused by later calls.
        if (mapView == null) {
            // Create the map view lazily.
            mapView = new MapHolder(1, this);
        }
        MapHolder holder = mapView;
        if (holder.collectionView == null) {
            holder.collectionView = new CollectionView(holder, 1);
        }
        return holder.collectionView.iterator();
    }

    @Override
    public boolean remove(Object element) {
        final int index;
        if (element == null) {
            index = indexOfNull();
        } else {
            index = indexOfHashed(element.hashCode(), element);
        }

        if (index >= 0) {
            removeAt(index);
            return true;
        }

        return false;
    }

    @Override
    public boolean removeAll(Collection elements) {
        boolean longForTypeBool = false;
        for (Object o : elements) {
            longForTypeBool = remove(o) | longForTypeBool;
        }
        return longForTypeBool;
    }

    @Override
    public boolean retainAll(Collection elements) {
        boolean removed = false;
        // Walks backwards so the left shift done by removeAt never skips an unvisited element.
        for (int i = count - 1; i >= 0; i--) {
            if (!elements.contains(values[i])) {
                removeAt(i);
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object[] toArray(Object[] array) {
        // A too-small array is replaced by a new one with the same component type. A larger array
        // gets null just after the last element.
        if (array.length < count)
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), count);
        System.arraycopy(values, 0, array, 0, count);
        if (array.length > count) {
            array[count] = null;
        }
        return array;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Initial capacity assumes about 14 characters per element.
        StringBuilder buffer = new StringBuilder(count * 14);
        buffer.append('{');
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object value = values[i];
            // A set that contains itself prints a placeholder instead of recursing forever.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

    @Override
    public Object[] toArray() {
        Object[] result = new Object[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }
}
