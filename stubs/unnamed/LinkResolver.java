// Stand-in: the markdown library's link resolver (what a tap on a link does).
package unnamed;

import android.view.View;

public interface LinkResolver {
    void resolve(View view, String link);
}
