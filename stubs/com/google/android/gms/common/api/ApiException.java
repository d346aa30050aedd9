// Stands in for Play services' ApiException: a failed call's Status.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        // The text after the code is fixed here; Play services' ApiException puts the status
        // message there.
        super(status.statusCode + ": API call failed");
        this.status = status;
    }
}
