/*
 * Status receiver that accepts a status and does nothing with it.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class NoOpStatusCallback extends StatusReceiver {
    @Override
    public final void onStatus(Status status) {
    }
}
