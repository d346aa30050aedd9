/*
 * Runs one request for a message's text and reports the outcome on the activity's mainHandler. run
 * passes two status texts to requestWithFallback, along with a RemoteSpeechTask and a
 * WatchNetworkRequest built from the text, and casts the result to a Pair. On success it posts
 * SpeechSuccessRunnable with the message id, index and result. On any Exception it posts
 * SpeechErrorRunnable instead.
 */
package unnamed;

import android.os.Handler;

import com.eltevia.ailink.wear.WatchActivity;

import org.json.JSONObject;

public final class SpeechTask implements Runnable {
	public final WatchActivity activity;

	public final String text;

	public final JSONObject settings;

	public final String messageId;

	public final int messageIndex;

	public SpeechTask(WatchActivity activity, String text, JSONObject settings, String messageId, int messageIndex) {
		this.activity = activity;
		this.text = text;
		this.settings = settings;
		this.messageId = messageId;
		this.messageIndex = messageIndex;
	}

	@Override
	public final void run() {
		final WatchActivity watchActivity = activity;
		final Handler handler = watchActivity.mainHandler;
		final String text = this.text;
		final JSONObject settings = this.settings;
		final String messageId = this.messageId;
		final int messageIndex = this.messageIndex;
		try {
			// The two watchText strings and the false flag go straight to requestWithFallback. If
			// the Pair cast fails, its ClassCastException is caught below and also turns into an
			// error post.
			final Pair result = (Pair) watchActivity.requestWithFallback(watchActivity.watchText("\u6b63\u5728\u901a\u8fc7\u624b\u673a\u7f51\u7edc\u751f\u6210\u8bed\u97f3\u2026"),
					watchActivity.watchText("\u6b63\u5728\u901a\u8fc7\u624b\u8868\u7f51\u7edc\u751f\u6210\u8bed\u97f3\u2026"),
					new RemoteSpeechTask(3, watchActivity, text), new WatchNetworkRequest(settings, watchActivity, text, 2), false);
			handler.post(new SpeechSuccessRunnable(watchActivity, messageId, messageIndex, result));
			return;
		} catch (final Exception e) {
			handler.post(new SpeechErrorRunnable(watchActivity, messageId, messageIndex));
			return;
		}
	}
}
