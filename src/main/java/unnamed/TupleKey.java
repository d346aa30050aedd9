/*
 * Map key combining a holder, client options and a string tag, with field-by-field equality and a
 * hash fixed at construction.
 */
package unnamed;

import java.util.Arrays;

public final class TupleKey {
    public final TaggedHolder first;
    public final ClientOptions second;
    public final String tag;
    public final int hashValue;

    public TupleKey(TaggedHolder first, ClientOptions second, String tag) {
        this.first = first;
        this.second = second;
        this.tag = tag;
        // Computed once, so later hashCode calls do not hash the three fields again.
        this.hashValue = Arrays.hashCode(new Object[]{this.first, this.second, this.tag});
    }

    @Override
    public final boolean equals(Object obj) {
        // Null gives false and the same instance gives true before any field is compared;
        // otherwise all three fields must match through Checks.equal.
        if(obj != null) {
            if(obj != this) {
                if(!(obj instanceof TupleKey)) {
                    return false;
                }
                TupleKey tupleKey = (TupleKey)obj;
                if(!Checks.equal(this.first, tupleKey.first) || !Checks.equal(this.second, tupleKey.second) || !Checks.equal(this.tag, tupleKey.tag)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hashValue;
    }
}
