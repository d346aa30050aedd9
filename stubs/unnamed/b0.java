// Stands in for androidx SplashScreen's installer (before API 31).
package unnamed;

import android.app.Activity;

// The app declares no splash theme, so installing leaves the activity's theme as it is.
public class b0 {
    public final Activity activity;

    public b0(Activity activity) {
        this.activity = activity;
    }

    public void g() {
    }
}
