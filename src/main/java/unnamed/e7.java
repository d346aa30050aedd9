package unnamed;

import org.json.JSONArray;

/**
 * Index-to-string lambda: kind 6 reads the string at the index from the captured JSON array.
 */
public final class e7 implements RegisteredTypeB {
    public final int kind;
    public final JSONArray array;

    public e7(int kind, JSONArray array) {
        this.kind = kind;
        this.array = array;
    }

    @Override
    public final Object invoke(Object index) {
        return this.array.optString(((Integer) index).intValue());
    }
}
