// Stands in for Play services' ResultHolder: receives a failure Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public interface ResultSink {
    void setFailure(Status status);
}
