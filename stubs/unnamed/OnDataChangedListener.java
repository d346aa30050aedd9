// Stands in for Play services' DataClient.OnDataChangedListener.
package unnamed;

import com.google.android.gms.wearable.DataEventBuffer;

public interface OnDataChangedListener {
    void onDataChanged(DataEventBuffer events);
}
