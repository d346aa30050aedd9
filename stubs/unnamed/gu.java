// Stands in for Play services' DataEventBuffer over a DataHolder (phone build).
package unnamed;

import com.google.android.gms.common.data.DataHolder;

import java.util.Collections;

public final class gu extends w1 {
    private final DataHolder holder;

    public gu(DataHolder holder) {
        super(Collections.emptyList());
        this.holder = holder;
    }

    @Override
    public int count() {
        return holder.i0;
    }

    @Override
    public Object get(int index) {
        return new pf2(holder, index);
    }

    public void release() {
        holder.close();
    }
}
