/*
 * Runs one model request over a given Android Network, as a Function1 whose argument is that
 * network. invoke builds a ModelGateway from the config and the network. It then either streams a
 * completion for a message array or synthesizes speech for a text. While speech runs, the gateway
 * is published in the activity's activeRequest, and it is cleared afterwards only if it is still
 * the one stored. Checked exceptions leave invoke unwrapped through sneakyThrow, so callers see
 * the original IOException or ProtocolException type.
 */
package unnamed;

import android.net.Network;

import com.eltevia.ailink.wear.WatchActivity;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;

/**
 * The watch-network side of a request, called with the network RemoteSpeechTask(2) acquired.
 * Kind 1 streams a chat answer, kind 2 synthesizes speech.
 */
public final class WatchNetworkRequest implements Function1<Object, Object> {
    public final int kind;
    public final JSONObject config;
    public final WatchActivity activity;
    // The messages (kind 1) or the text to speak (kind 2).
    public final Object input;
    public final DispatchTask onProgress;
    public final BooleanRef received;

    /**
     * Chat constructor. received is the shared flag read only when the stream fails with an
     * IOException.
     */
    public WatchNetworkRequest(JSONObject config, JSONArray messages, DispatchTask onProgress, BooleanRef received,
            WatchActivity activity, int kind) {
        this.kind = kind;
        this.config = config;
        this.input = messages;
        this.onProgress = onProgress;
        this.received = received;
        this.activity = activity;
    }

    /**
     * Speech constructor, with no progress callback and no received flag. Any kind other than 1
     * takes the speech branch.
     */
    public WatchNetworkRequest(JSONObject config, WatchActivity activity, String text, int kind) {
        this.kind = kind;
        this.config = config;
        this.activity = activity;
        this.input = text;
        this.onProgress = null;
        this.received = null;
    }

    @Override
    public final Object invoke(Object network) {
        try {
            ModelGateway gateway = new ModelGateway(this.config, (Network) network);
            if (this.kind == 1) {
                try {
                    // Returns whatever requestCompletion returns once the stream ends; onProgress
                    // is passed through to the gateway unchanged.
                    return gateway.requestCompletion((JSONArray) this.input, this.onProgress);
                } catch (IOException e) {
                    // Once part of the answer is shown, a broken connection is not retried on the
                    // phone route, which would ask the model a second time.
                    if (this.received.element) {
                        throw new ProtocolException("\u8fde\u63a5\u4e2d\u65ad\uff0c\u5df2\u6536\u5230\u90e8\u5206\u56de\u7b54\uff1b\u4e3a\u907f\u514d\u91cd\u590d\u8bf7\u6c42\uff0c\u8bf7\u7a0d\u540e\u624b\u52a8\u91cd\u8bd5");
                    }
                    // Before any answer text has arrived, the original IOException goes back to
                    // the caller unchanged, and the caller decides what to do next.
                    throw e;
                }
            }
            // stopReply disconnects the speech request through activeRequest.
            WatchActivity activity = this.activity;
            activity.activeRequest = gateway;
            try {
                return gateway.synthesizeSpeech((String) this.input);
            } finally {
                // The identity check keeps this request's finally block from clearing a gateway
                // that another request stored meanwhile.
                if (activity.activeRequest == gateway) {
                    activity.activeRequest = null;
                }
            }
        } catch (Throwable thrown) {
            // Every failure funnels here, checked or not. Function1.invoke declares no checked
            // exceptions, so sneakyThrow rethrows the same object without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so a checked throwable passes through. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...), and nothing is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
