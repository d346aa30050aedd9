// Stands in for the phone assistant's request session.
package unnamed;

import com.google.android.gms.wearable.Asset;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.android.gms.wearable.Wearable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Takes {id, kind, body} and answers on the reply item (keys as the watch reads them) with a plain answer
// derived from the request.
public final class RequestSession {
    private final AssistantClient client;
    boolean open = true;

    RequestSession(AssistantClient client) {
        this.client = client;
    }

    public void send(Map<String, Object> payload, Function0<Unit> onAnswered) {
        client.received.add(payload);
        String id = (String) payload.get("id");
        String kind = (String) payload.get("kind");
        byte[] body = (byte[]) payload.get("body");
        // config and turn requests are only taken in; the rest get a reply item.
        if (!kind.equals("config") && !kind.equals("turn")) {
            PutDataMapRequest reply = PutDataMapRequest.forPath("/between-models/reply/" + id);
            Map<String, Object> map = reply.map.values;
            map.put("id", id);
            map.put("stage", "complete");
            map.put("updated", System.currentTimeMillis());
            String heard = "(" + body.length + " bytes)";
            if (kind.equals("remote-asr") || kind.equals("audio")) {
                map.put("transcript", "heard " + heard);
            }
            if (kind.equals("remote-chat")) {
                map.put("answer", "answer to: " + lastQuestion(body));
            } else if (kind.equals("audio") || kind.equals("confirm")) {
                map.put("answer", "answer to " + heard);
            }
            if (kind.equals("remote-tts")) {
                map.put("audio", new Asset(body, null, null, null));
                map.put("audioFormat", "wav");
            }
            PutDataRequest request = reply.toPutDataRequest();
            request.syncDeadlineMs = 0L;
            PlayServicesHelpers.await(Wearable.getDataClient(client.context).putData(request));
        }
        onAnswered.invoke();
    }

    private static String lastQuestion(byte[] messages) {
        try {
            JSONArray array = new JSONArray(new String(messages, StandardCharsets.UTF_8));
            return array.getJSONObject(array.length() - 1).optString("content");
        } catch (Exception e) {
            return "";
        }
    }
}
