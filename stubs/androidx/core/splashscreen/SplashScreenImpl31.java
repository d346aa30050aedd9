// Stands in for androidx SplashScreen's installer on API 31+, where the platform shows the splash itself.
package androidx.core.splashscreen;

import android.app.Activity;

public final class SplashScreenImpl31 extends SplashScreenImpl {
    public SplashScreenImpl31(Activity activity) {
        super(activity);
    }
}
