/*
 * Parcelable wrapper for a version code and a list of items. They are written as fields 2 and 3
 * inside one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableList extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableList> CREATOR = new ParcelCreatorSet(15);
    public final int versionCode;
    public final List items;

    public ParcelableList(int versionCode, ArrayList arrayList) {
        this.versionCode = versionCode;
        this.items = arrayList;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = Utils.beginHeader(parcel, 20293);
        // The version code has no helper, so its field header is written first and the raw int
        // follows it.
        Utils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.versionCode);
        Utils.writeTypedList(parcel, 3, this.items);
        Utils.endHeader(parcel, start);
    }
}
