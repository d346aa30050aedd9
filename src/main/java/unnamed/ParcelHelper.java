/*
 * Static helpers that add a field's tag size from Encoding to the other given sizes, and build an
 * exception after discarding a parcel.
 */
package unnamed;

import android.os.Parcel;

public abstract class ParcelHelper {
    public static int sizeOfThreeFields(int fieldNumber, int headerSize, int valueSize) {
        return Encoding.tagSize(fieldNumber) + headerSize + valueSize;
    }

    public static int sizeOfFourFields(int fieldNumber, int headerSize, int valueSize, int extraSize) {
        return Encoding.tagSize(fieldNumber) + headerSize + valueSize + extraSize;
    }

    /**
     * The exception is returned, not thrown, so the caller must throw it; ParcelChecks.discard
     * runs first in every case.
     */
    public static UnsupportedOperationException createUnsupportedException(Parcel parcel) {
        ParcelChecks.discard(parcel);
        return new UnsupportedOperationException();
    }
}
