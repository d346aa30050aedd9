/*
 * Brings up the phone side without asserting anything. It prints the binder from the bind and the
 * launched activity's short component name, so the test fails only when creating, binding or
 * setting up throws.
 */
package com.eltevia.ailink.start;

import android.content.Intent;

import com.eltevia.ailink.MainActivity;
import com.eltevia.ailink.WatchRequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * Starts the phone relay as the data layer and the launcher would: WatchRequestListener is created
 * and bound with the wearable BIND_LISTENER intent, and MainActivity is launched.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRelayStart {
    @Test
    public void start() {
        ServiceController<WatchRequestListener> listener = Robolectric.buildService(WatchRequestListener.class,
                new Intent("com.google.android.gms.wearable.BIND_LISTENER")).create().bind();
        System.out.println("phone relay listener bound: " + listener.get().binder);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("phone activity started: " + activity.getComponentName().flattenToShortString());
    }
}
