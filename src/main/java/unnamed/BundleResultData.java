/*
 * Parcelable result holding an extras Bundle, an array of Feature parcelables, a count and a
 * primary ResultValue. All four are written as numbered fields 1 to 4 inside one header block.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleResultData extends AbstractParcelable {
    public static final Parcelable.Creator<BundleResultData> CREATOR = new BundleCreator(17);
    public Bundle extras;
    public Feature[] parcelables;
    public int count;
    public ResultValue primary;

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = Utils.beginHeader(parcel, 20293);
        Utils.writeBundle(parcel, 1, this.extras);
        Utils.writeTypedArray(parcel, 2, this.parcelables, flags);
        int count = this.count;
        // The count has no helper, so its field header is written first and the raw int follows
        // it.
        Utils.writeHeader(parcel, 3, 4);
        parcel.writeInt(count);
        Utils.writeParcelable(parcel, 4, this.primary, flags);
        Utils.endHeader(parcel, start);
    }
}
