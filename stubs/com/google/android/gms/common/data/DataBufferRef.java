// Stands in for Play services' DataBufferRef: one row of a DataHolder.
package com.google.android.gms.common.data;


public abstract class DataBufferRef {
    public final DataHolder dataHolder;
    public final int dataRow;

    /**
     * No range check on the row here, unlike Play services, whose constructor checks it and also
     * finds the row's window.
     */
    public DataBufferRef(DataHolder holder, int row) {
        this.dataHolder = holder;
        this.dataRow = row;
    }

    public abstract int getType();
}
