/*
 * Parcelable request wrapping a list of data item filters, which may be null. Equality and hashing
 * use Objects.equals and Objects.hash on the list, so two requests holding equal lists compare
 * equal. writeToParcel emits the list as field 1 inside an object header. CREATOR is a
 * RequestCreator built with 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class DataItemFilterRequest extends ParcelableData {

    public static final Parcelable.Creator<DataItemFilterRequest> CREATOR = new RequestCreator(0);
    public final List dataItemFilters;

    public DataItemFilterRequest(ArrayList list) {
        this.dataItemFilters = list;
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) returns false.
        if (!(other instanceof DataItemFilterRequest)) {
            return false;
        }

        return Objects.equals(dataItemFilters, ((DataItemFilterRequest) other).dataItemFilters);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(dataItemFilters);
    }

    @Override
    public final String toString() {
        final Class<?> clazz = getClass();
        final MessageHelper helper = new MessageHelper(clazz.getSimpleName());
        helper.add(dataItemFilters, "dataItemFilters");
        return helper.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The value returned here must be passed to finishObjectHeader, and every field write has
        // to happen between the two calls.
        final int header = ParcelWriter.beginObjectHeader(out, 20293);
        ParcelWriter.writeTypedList(out, 1, dataItemFilters);
        ParcelWriter.finishObjectHeader(out, header);
    }
}
