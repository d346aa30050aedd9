// Stands in for Play services' DataBufferRef: one row of a DataHolder.
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public abstract class du {
    public final DataHolder b0;
    public final int c0;

    public du(DataHolder holder, int row) {
        this.b0 = holder;
        this.c0 = row;
    }

    public abstract int a();
}
