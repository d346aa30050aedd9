/*
 * Parcelable request carrying a version code and an AppTheme. They are written as fields 2 and 3
 * inside one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.AppTheme;

public final class ThemeRequest extends AbstractParcelable {
    public static final Parcelable.Creator<ThemeRequest> CREATOR = new ParcelCreatorSet(2);
    public final int versionCode;
    public final AppTheme theme;

    public ThemeRequest(int versionCode, AppTheme theme) {
        this.versionCode = versionCode;
        this.theme = theme;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = Utils.beginHeader(parcel, 20293);
        // The version code is written as a field header followed by the raw int. The theme is then
        // written as a parcelable with the caller's flags.
        Utils.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.versionCode);
        Utils.writeParcelable(parcel, 3, this.theme, flags);
        Utils.endHeader(parcel, start);
    }
}
