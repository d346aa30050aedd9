// Stands in for Play services' DataEvent: 1 = changed, 2 = deleted.
package com.google.android.gms.wearable;

import unnamed.DataItemImpl;

/**
 * A class here, unlike Play services' DataEvent interface.
 */
public final class DataEvent {
    private final int type;
    private final DataItemImpl item;

    public DataEvent(int type, DataItemImpl item) {
        this.type = type;
        this.item = item;
    }

    public int getType() {
        return type;
    }

    public DataItem getDataItem() {
        return item;
    }
}
