// Stands in for Play services' DataEventBuffer (and the base of the other buffers): count and get.
package com.google.android.gms.wearable;

import java.util.List;

public class DataEventBuffer {
    private final List<Object> entries;

    public DataEventBuffer(List<Object> entries) {
        this.entries = entries;
    }

    public int count() {
        return entries.size();
    }

    public Object get(int index) {
        return entries.get(index);
    }
}
