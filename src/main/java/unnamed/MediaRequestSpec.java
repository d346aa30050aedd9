/*
 * Request description exposing a headers map, a target URI and raw body bytes.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface MediaRequestSpec extends BaseRequest {

    Map getHeaders();

    Uri getUri();

    byte[] getBody();
}
