package unnamed;

import android.os.Parcel;

/**
 * Runtime exception whose message may describe the position and size of a parcel.
 */
public final class ParcelException extends RuntimeException {

    public ParcelException(String message, Parcel parcel) {
        super(build(message, parcel));
    }

    public ParcelException() {}

    public ParcelException(String message) {
        super(message);
    }

    public ParcelException(Throwable cause) {
        super(cause);
    }

    /**
     * Appends the position and total size, giving for example "Bad data Parcel: pos=12 size=40".
     */
    private static String build(String base, Parcel parcel) {
        return base + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize();
    }
}
