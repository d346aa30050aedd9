/*
 * A Parcelable pair of ints written as fields 2 and 3 inside an object header; CREATOR is a
 * PairCreator built with 29.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntPair extends ParcelableData {
	public static final Parcelable.Creator<IntPair> CREATOR = new PairCreator(29);
    public final int first;
	public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
	}

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = ParcelWriter.beginObjectHeader(out, 20293);
        // The second argument is the field id, and 4 matches the four bytes of the writeInt that
        // follows.
        ParcelWriter.writeHeader(out, 2, 4);
        out.writeInt(first);
        ParcelWriter.writeHeader(out, 3, 4);
        out.writeInt(second);
        ParcelWriter.finishObjectHeader(out, header);
	}
}
