/*
 * A single Function1 whose behavior is chosen by kind; each of the four constructors loads the
 * same four Object slots with different types. Kinds 0 and 1 take a package name, fall back to a
 * fixed default when it is null, and broadcast an intent built by
 * RemoteActivityHelper.buildIntent. Kind 2 handles streamed text and throttles how often it posts
 * UI updates. Kind 3 sends the chat messages to a node through ModelGateway and returns the answer
 * text. Checked exceptions leave invoke through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.eltevia.ailink.wear.WatchActivity;

import androidx.wear.remote.interactions.RemoteActivityHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.text.Charsets;
import org.json.JSONArray;
import org.json.JSONObject;

public final class DispatchTask implements Function1<Object, Object> {

	@Override
	public final Object invoke(Object value) {
		try {
			int kind = this.kind;
			String target = "com.google.android.wearable.app";
			Object extra = this.extra;
			Object intent = this.intent;
			Object argument = this.argument;
			Object context = this.context;
			// Each branch's casts must match the types its constructor stored; a mismatch surfaces
			// as a ClassCastException that sneakyThrow rethrows.
			switch (kind) {
				case 0: {
					Dispatcher dispatcher = (Dispatcher) context;
					String nodeId = (String) argument;
					Intent request = (Intent) intent;
					FutureSetter future = (FutureSetter) extra;
					String packageName = (String) value;
					if (packageName != null) {
						target = packageName;
					}
					// Only a caller-supplied empty package name reaches this branch, and it fails
					// the dispatcher's future instead of broadcasting.
					if (target.length() == 0) {
						Resources.NotFoundException exception = new Resources.NotFoundException("Device " + nodeId
								+ " is not connected");
						((FutureSetter) dispatcher.future).setException(exception);
					} else {
						Intent broadcast = RemoteActivityHelper.buildIntent(request, new ResultHandler(future, 1), nodeId, target);
						((Context) ((RemoteActivityHelper) dispatcher.visitor).context).sendBroadcast(broadcast);
					}
					return Unit.INSTANCE;
				}
				case 1: {
					Dispatcher dispatcher = (Dispatcher) context;
					Intent request = (Intent) intent;
					ResultHandler handler = (ResultHandler) argument;
					NodeInfo node = (NodeInfo) extra;
					String packageName = (String) value;
					// Unlike kind 0, an empty package name is not rejected here and goes straight
					// into buildIntent.
					String resolved = packageName != null ? packageName : target;
					Intent broadcast = RemoteActivityHelper.buildIntent(request, handler, node.id, resolved);
					((Context) ((RemoteActivityHelper) dispatcher.visitor).context).sendBroadcast(broadcast);
					return Unit.INSTANCE;
				}
				case 2: {
					BooleanRef received = (BooleanRef) context;
					LongRef throttle = (LongRef) intent;
					WatchActivity activity = (WatchActivity) extra;
					String messageId = (String) argument;
					String text = (String) value;
					// Marks that at least one non-empty chunk has arrived; empty chunks leave the
					// flag unchanged.
					if (text.length() > 0) {
						received.element = true;
					}
					long currentTimeMillis = System.currentTimeMillis();
					// Forward partial text at most every 250 ms.
					if (currentTimeMillis - throttle.element >= 250L) {
						// The timestamp moves only when a post happens. For example, with the last
						// post at 1000, a chunk at 1100 is dropped and a chunk at 1250 is posted
						// and becomes the new mark. Dropped chunks are never replayed.
						throttle.element = currentTimeMillis;
						activity.mainHandler.post(new WatchUiTask(activity, messageId, text, 1));
					}
					return Unit.INSTANCE;
				}
				default: {
					WatchActivity activity = (WatchActivity) context;
					JSONArray messages = (JSONArray) argument;
					JSONObject settings = (JSONObject) intent;
					DispatchTask onPartial = (DispatchTask) extra;
					String nodeId = (String) value;
					// In this kind the invoke argument is the node id, so a node must already be
					// chosen.
					ModelGateway client = new ModelGateway(activity, nodeId);
					String json = messages.toString();
					byte[] bytes = json.getBytes(Charsets.UTF_8);
					// Missing keys fall back to org.json defaults: providerId 0, an empty model,
					// search turned off and no search config.
					int providerId = settings.optInt("providerId");
					String model = settings.optString("model");
					boolean searchEnabled = settings.optBoolean("searchEnabled", false);
					JSONObject search = settings.optJSONObject("search");
					String result = null;
					String searchConfig = search != null ? search.toString() : null;
					BooleanRef received = new BooleanRef();
					PhoneRelayResult reply;
					try {
						// The 240000 ms timeout allows four minutes. Streamed chunks go through
						// RemoteSpeechTask, which receives both the received flag and onPartial.
						reply = client.sendPhoneRequest("remote-chat", 240000L, new ChatRequest(bytes, providerId, model, searchEnabled, searchConfig), new RemoteSpeechTask(4, received, onPartial));
					} catch (PhoneRelayException e) {
						// When text already arrived and the error marks the phone unreachable, the
						// original exception is replaced by one carrying a fixed message and
						// false. Every other relay failure is rethrown unchanged.
						if (received.element && e.unreachable) {
							throw new PhoneRelayException("\u8fde\u63a5\u4e2d\u65ad\uff0c\u5df2\u6536\u5230\u90e8\u5206\u56de\u7b54\uff1b\u4e3a\u907f\u514d\u91cd\u590d\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e\u624b\u52a8\u91cd\u8bd5",
									false);
						}
						throw e;
					}
					String text = reply.answer;
					// Only a non-null, non-empty answer is returned; a null or empty answer falls
					// through to a PhoneRelayException with a fixed message.
					if (text != null) {
						if (text.length() > 0) {
							result = text;
						}
						if (result != null) {
							return result;
						}
					}
					throw new PhoneRelayException("\u624b\u673a\u6a21\u578b\u672a\u8fd4\u56de\u6587\u5b57", false);
				}
			}
		} catch (Throwable thrown) {
			// Every Throwable is rethrown as-is with no wrapping, including the checked
			// PhoneRelayException raised above.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unchanged. The
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}

    public DispatchTask(Dispatcher context, String argument, RemoteActivityHelper visitor, Intent intent, FutureSetter extra) {
        kind = 0;
        this.context = context;
        this.argument = argument;
        this.intent = intent;
        this.extra = extra;
    }

    public DispatchTask(Dispatcher context, RemoteActivityHelper visitor, Intent intent, ResultHandler argument, NodeInfo extra) {
        kind = 1;
        this.context = context;
        this.intent = intent;
        this.argument = argument;
        this.extra = extra;
    }

    /**
     * Kind 2 stores the received flag, the throttle timestamp, the activity used for posting and
     * the message id.
     */
    public DispatchTask(BooleanRef context, LongRef intent, WatchActivity extra, String argument) {
        kind = 2;
        this.context = context;
        this.intent = intent;
        this.extra = extra;
        this.argument = argument;
    }

    /**
     * Kind 3 stores the activity, the message array, the settings and the DispatchTask that
     * streamed chunks are forwarded to.
     */
    public DispatchTask(WatchActivity context, JSONArray argument, JSONObject intent, DispatchTask extra) {
        kind = 3;
        this.context = context;
        this.argument = argument;
        this.intent = intent;
        this.extra = extra;
    }

    /**
     * Each constructor sets kind to a value from 0 to 3; invoke's default branch handles kind 3.
     */
    public final int kind;

    /**
     * The meaning of each slot depends on kind. For example, context is a Dispatcher for kinds 0
     * and 1, a BooleanRef for kind 2 and a WatchActivity for kind 3.
     */
    public final Object context;

    public final Object argument;

    public final Object intent;

    public final Object extra;
}
