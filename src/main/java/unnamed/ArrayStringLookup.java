/*
 * Maps an Integer index to the string at that position of the captured JSON array.
 */
package unnamed;

import org.json.JSONArray;
import kotlin.jvm.functions.Function1;

/**
 * Index-to-string lambda: kind 6 reads the string at the index from the captured JSON array.
 */
public final class ArrayStringLookup implements Function1<Object, Object> {
    public final int kind;
    public final JSONArray array;

    public ArrayStringLookup(int kind, JSONArray array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public final Object invoke(Object index) {
        // optString returns a default instead of throwing for an index outside the array; a
        // non-Integer argument fails the cast.
        return this.array.optString(((Integer) index).intValue());
    }
}
