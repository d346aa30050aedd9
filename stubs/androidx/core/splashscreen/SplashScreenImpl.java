// Stands in for androidx SplashScreen's installer (before API 31).
package androidx.core.splashscreen;

import android.app.Activity;

// The app declares no splash theme, so installing leaves the activity's theme as it is.
public class SplashScreenImpl {
    public final Activity activity;

    public SplashScreenImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * Empty here, whereas the androidx installer reads the splash attributes from the activity
     * theme.
     */
    public void install() {
    }
}
