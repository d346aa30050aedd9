// Stands in for Play services' Wearable entry point (Wearable.API, Wearable.getDataClient).
package com.google.android.gms.wearable;

import android.content.Context;
import com.google.android.gms.common.api.Api;
import unnamed.DataNodeCapabilityClient;
import unnamed.GoogleApiSettings;

public final class Wearable {
    public static final Api API = new Api();

    public static DataNodeCapabilityClient getDataClient(Context context) {
        return new DataNodeCapabilityClient(context, GoogleApiSettings.DEFAULT_SETTINGS, 1);
    }
}
