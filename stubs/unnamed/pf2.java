// Stands in for Play services' DataEventRef: a() is the event type (1 changed, 2 deleted).
package unnamed;

import com.google.android.gms.common.data.DataHolder;

public final class pf2 extends du {
    public pf2(DataHolder holder, int row) {
        super(holder, row);
    }

    @Override
    public int a() {
        b0.C(c0, "event_type");
        return b0.e0[b0.B(c0)].getInt(c0, b0.d0.getInt("event_type"));
    }
}
