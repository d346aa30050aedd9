// Stands in for Play services' MessageClient (a GoogleApi).
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class oc extends t3 {
    public oc(Context context, Activity activity, o api, ab options, s3 settings) {
        super(context, activity, api, options, settings);
    }
}
