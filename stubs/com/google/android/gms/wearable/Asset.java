// Stands in for Play services' Wearable Asset: a blob attached to a data item (bytes, or a digest once stored).
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

public class Asset {
    public final byte[] data;
    public final String digest;

    /**
     * The file descriptor and uri are dropped; Play services' Asset keeps both for getFd and
     * getUri.
     */
    public Asset(byte[] data, String digest, ParcelFileDescriptor fd, Uri uri) {
        this.data = data;
        this.digest = digest;
    }
}
