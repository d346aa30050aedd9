// Stands in for Play services' Wearable entry point (Wearable.API, Wearable.getDataClient).
package unnamed;

import android.content.Context;

public final class bb {
    public static final o a = new o();

    public static ud a(Context context) {
        return new ud(context, s3.c, 1);
    }
}
