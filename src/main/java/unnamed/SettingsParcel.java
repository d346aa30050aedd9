/*
 * Parcelable settings record with a version, two flags, a retry count and a timeout in seconds,
 * written as five numbered int fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcel extends SafeParcelBase {
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new ParcelCreator(11);
    public final int version;
    public final boolean enabled;
    public final boolean debug;
    public final int retryCount;
    public final int timeoutSeconds;

    public SettingsParcel(int version, boolean enabled, boolean debug, int retryCount, int timeoutSeconds) {
        this.version = version;
        this.enabled = enabled;
        this.debug = debug;
        this.retryCount = retryCount;
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields go out as numbers 1 to 5 in declaration order, each a 4-byte int behind a header;
        // booleans become 1 or 0, so enabled true and debug false write 1 then 0.
        int start = SharedHelpers.beginObject(parcel, 20293);
        SharedHelpers.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        SharedHelpers.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.enabled ? 1 : 0);
        SharedHelpers.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.debug ? 1 : 0);
        SharedHelpers.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.retryCount);
        SharedHelpers.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.timeoutSeconds);
        // finishObject takes the start returned by beginObject, so every field write has to sit
        // between these two calls.
        SharedHelpers.finishObject(parcel, start);
    }
}
