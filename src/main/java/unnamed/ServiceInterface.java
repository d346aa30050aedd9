/*
 * Marker interface that extends IInterface and adds no methods of its own.
 */
package unnamed;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
