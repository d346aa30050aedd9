// Stands in for Play services' DataEventBuffer (and the base of the other buffers): count and get.
package unnamed;

import java.util.List;

public class w1 {
    private final List<Object> entries;

    public w1(List<Object> entries) {
        this.entries = entries;
    }

    public int count() {
        return entries.size();
    }

    public Object get(int index) {
        return entries.get(index);
    }
}
