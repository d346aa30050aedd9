/*
 * Serves both as a request-map filler and as a LinkResolver. invoke writes its argument under
 * audio when kind is 4 and under text for any other kind. resolve passes the view and the link to
 * the IndexedLambda held in arg.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The app's small callbacks, selected by kind: 3 is the link-tap handler of the markdown renderer (it hands the
 * tapped link to its lambda); 4 and 5 fill a phone request item with the recorded audio or the text to speak.
 */
public final class KindCallback implements Function1<Object, Object>, LinkResolver {
    public final int kind;
    public final Object arg;

    public KindCallback(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke(Object request) {
        DataMap map = ((PutDataMapRequest) request).map;
        if (kind == 4) {
            // The recorded bytes go as an Asset, the data layer's form for binary payloads.
            map.values.put("audio", new Asset((byte[]) arg, null, null, null));
        } else {
            map.values.put("text", (String) arg);
        }
        return Unit.INSTANCE;
    }

    @Override
    public void resolve(View view, String link) {
        ((IndexedLambda) arg).invoke(view, link);
    }
}
