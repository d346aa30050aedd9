/*
 * Immutable parcelable record of a token, a node id and a path, none of which may be null.
 * Equality compares all three, but the hash uses only the token. toString trims the token,
 * shortens it when it is longer than 25 characters and appends a sum of its characters.
 * writeToParcel stores the three strings as fields 2 to 4 inside one header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ChannelData extends AbstractParcelable {
    public static final Parcelable.Creator<ChannelData> CREATOR = new ChannelCreator(17);
    public final String token;
    public final String nodeId;
    public final String path;

    public ChannelData(String token, String nodeId, String path) {
        // Calling getClass on each argument throws NullPointerException for null, so no field is
        // ever null.
        token.getClass();
        this.token = token;
        nodeId.getClass();
        this.nodeId = nodeId;
        path.getClass();
        this.path = path;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelData)) {
            return false;
        }
        ChannelData next = (ChannelData) o;
        return this.token.equals(next.token) && CommonUtils.areEqualValues(next.nodeId, this.nodeId) && CommonUtils.areEqualValues(next.path, this.path);
    }

    @Override
    public final int hashCode() {
        // Hashing only the token stays consistent with equals, because objects that are equal
        // always have equal tokens.
        return this.token.hashCode();
    }

    @Override
    public final String toString() {
        String s;
        String token = this.token;
        char[] buf = token.toCharArray();
        int i = 0;
        // The sum runs over the untrimmed token, so surrounding whitespace still adds to it. For
        // example, "ab" gives 97 + 98 = 195.
        for (char c : buf) {
            i += c;
        }
        String trimmed = token.trim();
        int len = trimmed.length();
        // Long tokens are shortened to head...tail::checksum
        if (len > 25) {
            // For a trimmed token of 30 characters, this keeps characters 0 to 9 and 20 to 29.
            String start = trimmed.substring(0, 10);
            String end = trimmed.substring(len - 10, len);
            // The capacity only sizes the builder. It counts the head, three dots, the tail, two
            // colons and the digits of the checksum.
            int capacity = start.length() + 3 + end.length() + 2 + String.valueOf(i).length();
            s = new StringBuilder(capacity).append(start).append("...").append(end).append("::").append(i).toString();
        } else {
            s = trimmed;
        }
        int totalCapacity = s.length() + 18 + 5 + String.valueOf(this.nodeId).length() + 7 + String.valueOf(this.path).length() + 1;
        StringBuilder builder = new StringBuilder(totalCapacity);
        return builder.append("Channel{token=").append(s).append(", nodeId=").append(this.nodeId).append(", path=").append(this.path).append("}").toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = Utils.beginHeader(parcel, 20293);
        // The fields of this type are numbered from 2 onward.
        Utils.writeString(parcel, 2, this.token);
        Utils.writeString(parcel, 3, this.nodeId);
        Utils.writeString(parcel, 4, this.path);
        Utils.endHeader(parcel, start);
    }
}
