/*
 * Result carrying a Status and a ParcelFileDescriptor that can be released. The descriptor, its
 * optional input stream and the released flag are volatile, so a write to them on one thread is
 * seen by reads on others.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class ParcelFileResult implements StatusProvider, Releasable {
    public volatile ParcelFileDescriptor.AutoCloseInputStream inputStream;
    public volatile boolean released = false;
    public final Status status;
    public volatile ParcelFileDescriptor descriptor;

    public ParcelFileResult(Status status, ParcelFileDescriptor fd) {
        this.status = status;
        this.descriptor = fd;
    }

    @Override // unnamed.Releasable
    public final void release() {
        // After a release succeeds the descriptor is cleared, so any later call returns here
        // without throwing.
        if (this.descriptor == null) {
            return;
        }
        if (this.released) {
            throw new IllegalStateException("releasing an already released result.");
        }
        try {
            // Closing an AutoCloseInputStream also closes the descriptor it wraps, so only one of
            // the two is closed.
            ParcelFileDescriptor.AutoCloseInputStream stream = this.inputStream;
            if (stream != null) {
                stream.close();
            } else {
                this.descriptor.close();
            }
            // The fields are cleared only after close returns normally. If close throws
            // IOException, the exception is dropped and every field keeps its value.
            this.released = true;
            this.descriptor = null;
            this.inputStream = null;
        } catch (IOException e) {
        }
    }

    @Override // unnamed.StatusProvider
    public final Status getStatus() {
        return this.status;
    }
}
