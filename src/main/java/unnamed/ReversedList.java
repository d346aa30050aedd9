/*
 * Read-only reversed view of another ImmutableList that maps each index i to size - 1 - i instead
 * of copying elements. Reversing the view again returns the original list.
 */
package unnamed;

public final class ReversedList extends ImmutableList {
    public final transient ImmutableList delegate;

    public ReversedList(ImmutableList list) {
        this.delegate = list;
    }

    @Override // unnamed.ImmutableList, java.util.List
    public final boolean contains(Object target) {
        return this.delegate.contains(target);
    }

    @Override // unnamed.ImmutableList
    public final ImmutableList reverse() {
        return this.delegate;
    }

    @Override // unnamed.ImmutableList, java.util.List
    public final ImmutableList subList(int fromIndex, int toIndex) {
        Utils.checkFromToIndex(fromIndex, toIndex, this.delegate.size());
        // The range [from, to) of this view is the delegate's range [size - to, size - from),
        // reversed. With size 5, from 1 and to 3, it takes delegate indices 2 and 3 and reverses
        // them to 3, 2.
        return this.delegate.subList(this.delegate.size() - toIndex, this.delegate.size() - fromIndex).reverse();
    }

    @Override // java.util.List
    public final Object get(int index) {
        Utils.checkElementIndex(index, this.delegate.size());
        // For example, index 0 of a list of 5 reads delegate index 4.
        return this.delegate.get((this.delegate.size() - 1) - index);
    }

    @Override // java.util.List
    public final int indexOf(Object o) {
        // The first match in this view is the delegate's last match. For example, a last match at
        // 4 in a list of 6 gives 6 - 1 - 4 = 1.
        int lastIndex = this.delegate.lastIndexOf(o);
        if (lastIndex < 0) {
            return -1;
        }
        return this.delegate.size() - 1 - lastIndex;
    }

    @Override // java.util.List
    public final int lastIndexOf(Object o) {
        // In the same way, the last match here comes from the delegate's first match.
        int firstIndex = this.delegate.indexOf(o);
        if (firstIndex < 0) {
            return -1;
        }
        return this.delegate.size() - 1 - firstIndex;
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }
}
