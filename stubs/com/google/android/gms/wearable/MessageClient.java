// Stands in for Play services' MessageClient (a GoogleApi).
package com.google.android.gms.wearable;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.common.api.Api;
import unnamed.GoogleApi;
import unnamed.GoogleApiSettings;
import unnamed.NoOptions;

/**
 * Has none of Play services' MessageClient methods, such as sendMessage.
 */
public final class MessageClient extends GoogleApi {
    public MessageClient(Context context, Activity activity, Api api, NoOptions options, GoogleApiSettings settings) {
        super(context, activity, api, options, settings);
    }
}
