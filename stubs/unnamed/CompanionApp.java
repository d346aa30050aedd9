// Stands in for the Wear OS companion app on the phone (opens remote intents).
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import androidx.wear.remote.interactions.RemoteActivityHelper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Opens each remote intent it is sent (kept in `opened`) and answers OK. WearHub registers it while a phone is paired.
public final class CompanionApp extends BroadcastReceiver {
    public static final List<Intent> opened = new CopyOnWriteArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        opened.add((Intent) intent.getParcelableExtra(RemoteActivityHelper.EXTRA_INTENT));
        ResultReceiver receiver = intent.getParcelableExtra(RemoteActivityHelper.EXTRA_RESULT_RECEIVER);
        if (receiver != null) {
            receiver.send(0, null);
        }
    }
}
