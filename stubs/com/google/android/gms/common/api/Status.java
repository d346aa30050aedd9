// Stands in for Play services' Status: a result code, success when it is 0 or below.
package com.google.android.gms.common.api;

/**
 * Holds only the code here; Play services' Status also has a message, a resolution and isSuccess.
 */
public final class Status {
    public final int statusCode;

    public Status(int code) {
        this.statusCode = code;
    }
}
