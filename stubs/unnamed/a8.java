// Stands in for androidx SplashScreen's installer on API 31+, where the platform shows the splash itself.
package unnamed;

import android.app.Activity;

public final class a8 extends b0 {
    public a8(Activity activity) {
        super(activity);
    }
}
