/*
 * Treats the first argument as a View and the second as a link string, and starts an ACTION_VIEW
 * intent for the parsed URI from the view's context.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * The app's two-argument lambdas, selected by kind. Kind 11 handles a tap on a link in a rendered answer: the
 * link opens in whatever app views it; without one the tap does nothing.
 */
public final class IndexedLambda implements Function2<Object, Object, Object> {
    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object view, Object link) {
        // Only ActivityNotFoundException is caught here; an argument of the wrong type fails its
        // cast and propagates.
        try {
            ((View) view).getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) link)));
        } catch (ActivityNotFoundException e) {
            // no app for this link
        }
        return Unit.INSTANCE;
    }
}
