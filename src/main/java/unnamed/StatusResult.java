/*
 * Result pairing a Status with an integer code. Only the Status is exposed through StatusProvider,
 * and the code is read from its public field.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult implements StatusProvider {
    public final Status status;
    public final int code;

    public StatusResult(Status status, int code) {
        this.status = status;
        this.code = code;
    }

    @Override // unnamed.StatusProvider
    public final Status getStatus() {
        return this.status;
    }
}
