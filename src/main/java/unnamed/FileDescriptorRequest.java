/*
 * Parcelable that wraps a ParcelFileDescriptor, an autoClose flag and a version code. It is
 * written as one header-framed object of numbered fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class FileDescriptorRequest extends SafeParcelableBase {
    public final int versionCode;
    public final ParcelFileDescriptor fileDescriptor;
    public final boolean autoClose;
    public static final Parcelable.Creator<FileDescriptorRequest> CREATOR = new WearParcelCreators(7);

    public FileDescriptorRequest(int versionCode, ParcelFileDescriptor fileDescriptor, boolean autoClose) {
        this.versionCode = versionCode;
        this.fileDescriptor = fileDescriptor;
        this.autoClose = autoClose;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids start at 2: 2 is the version, 3 the descriptor and 4 autoClose, stored as int
        // 1 or 0. The header opened here gets closed by finishObjectHeader, which must follow the
        // last field.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 3, this.fileDescriptor, flags);
        ParcelWriter.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.autoClose?1:0);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
