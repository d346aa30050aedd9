/*
 * Flag value picked once at class load: 0 below SDK level 31, a fixed nonzero value from 31 on.
 */
package unnamed;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int PENDING_INTENT_FLAGS;

    static {
        int flags = 0;
        if(Build.VERSION.SDK_INT >= 31) {
            flags = 33554432;
        }
        PENDING_INTENT_FLAGS = flags;
    }
}
