/*
 * Declares an API client whose static descriptor, named ClientTelemetry.API and built once at
 * class load, is shared by all instances; the constructor forwards all arguments unchanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class TelemetryClient extends ApiClientBase {
    public static final ApiDescriptor API;

    static {
        IndexedLambda clientKey = new IndexedLambda(4);
        db clientBuilder = new db(2);
        API = new ApiDescriptor("ClientTelemetry.API", clientBuilder, clientKey);
    }

    public TelemetryClient(Context context, Activity activity, ApiDescriptor api, ClientOptions options, ApiSettings settings) {
        super(context, activity, api, options, settings);
    }
}
