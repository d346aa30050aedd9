// Stands in for Play services' DataItem: an item's uri and its values.
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.Map;

/**
 * Has no getData or getAssets, which Play services' DataItem has.
 */
public interface DataItem {
    Uri getUri();

    Map<String, Object> values();
}
