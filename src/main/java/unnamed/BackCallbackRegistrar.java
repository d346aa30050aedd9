/*
 * Registers a back-invoked callback on an OnBackInvokedDispatcher at the platform's default
 * priority.
 */
package unnamed;

import android.window.OnBackInvokedDispatcher;

public abstract class BackCallbackRegistrar {
    public static void register(OnBackInvokedDispatcher dispatcher, BackInvokedHandler callback) {
        int i = OnBackInvokedDispatcher.PRIORITY_DEFAULT;
        dispatcher.registerOnBackInvokedCallback(i, callback);
    }
}
