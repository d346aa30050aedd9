/*
 * Play services client bound to the client telemetry service through the library's internal base
 * client. Its overrides supply the service descriptor, start action and a minimum version, turn a
 * binder into a service interface, and return a shared feature list and an empty bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryClient2 extends com.google.android.gms.common.internal.a {
    public final TelemetryOptions config;

    public TelemetryClient2(Context context, Looper looper, ClientSettingsInfo clientSettings, TelemetryOptions config, ApiConnection connectionListener, ApiConnection failedListener) {
        // 270 and 0 go to the base client along with both listeners; config is kept only for q.
        super(context, looper, 270, clientSettings, connectionListener, failedListener, 0);
        this.config = config;
    }

    // Minimum required services version
    @Override
    public final int l() {
        return 203400000;
    }

    // Wraps the binder in the telemetry service interface
    @Override
    public final IInterface n(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A same-process implementation is returned directly; otherwise a new WearableStub proxies
        // calls over the binder with this descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        if (queryLocalInterface instanceof WearableStub) {
            return (WearableStub) queryLocalInterface;
        }
        return new WearableStub(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }

    @Override
    public final ApiFeature[] p() {
        return Checks.apiFeatures;
    }

    @Override
    public final Bundle q() {
        // getClass() only throws when config is null; no config data goes into the bundle.
        this.config.getClass();
        return new Bundle();
    }

    @Override
    public final String s() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String t() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean v() {
        return true;
    }
}
