// Stands in for Play services' listener registration options: filters and the listener holder.
package unnamed;

import android.content.IntentFilter;

public final class wj {
    public final IntentFilter[] a;
    public h5 b;
    public h5 c;

    public wj(IntentFilter[] filters) {
        this.a = filters;
    }
}
