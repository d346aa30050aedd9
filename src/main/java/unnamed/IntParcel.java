/*
 * Parcelable holding one int code, written as field 2, a header-tagged 4-byte int, between the
 * object's begin and finish markers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntParcel extends SafeParcelBase {
    public static final Parcelable.Creator<IntParcel> CREATOR = new ParcelCreator(18);
    public final int code;

    public IntParcel(int code) {
        this.code = code;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SharedHelpers.beginObject(parcel, 20293);
        SharedHelpers.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        SharedHelpers.finishObject(parcel, start);
    }
}
