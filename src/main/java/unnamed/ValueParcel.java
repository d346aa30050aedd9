/*
 * Parcelable pairing an int code with a nested payload, written as field 2 and field 3 inside one
 * object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ValueParcel extends SafeParcelBase {
    public static final Parcelable.Creator<ValueParcel> CREATOR = new TypedCreator(5);
    public final int code;
    public final PayloadData payload;

    public ValueParcel(int code, PayloadData bundle) {
        this.code = code;
        this.payload = bundle;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SharedHelpers.beginObject(parcel, 20293);
        SharedHelpers.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // The payload goes through writeParcelable with the caller's flags passed on.
        SharedHelpers.writeParcelable(parcel, 3, this.payload, flags);
        SharedHelpers.finishObject(parcel, start);
    }
}
