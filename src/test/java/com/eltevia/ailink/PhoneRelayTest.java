/*
 * Robolectric tests that put items into the Wearable data layer and follow what the phone side
 * does with them. WatchRequestListener turns turn, request, confirm and remote-asr items into
 * WorkManager unique work named "watch-<kind>-<id>". The worker hands payloads to the
 * AssistantClient held by AppServices and writes reply items that a listener registered in setUp
 * records. Assertions read work state and run counts from WorkManagerImpl and the payloads the
 * assistant received, always after polling through awaitTrue.
 */
package com.eltevia.ailink;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.net.Uri;

import com.google.android.gms.wearable.Asset;

import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import androidx.work.impl.WorkManagerImpl;
import com.google.android.gms.common.data.DataBufferIterator;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;
import unnamed.AppServices;
import unnamed.AssistantClient;
import unnamed.DataMapItemOrListenerRemoval;
import unnamed.OnDataChangedListener;
import unnamed.PutDataMapRequest;
import unnamed.PutDataRequest;
import unnamed.PlayServicesHelpers;

/**
 * The phone relay as the data layer drives it: the listener service turns request items into unique work,
 * the worker hands each request to the assistant and reports to the watch, and MainActivity's executor.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRelayTest {
    private Application app;
    private ServiceController<WatchRequestListener> service;
    /**
     * Each entry is "<reply item id> <stage> <networkFailure>", with null printed when the reply
     * has no networkFailure key.
     */
    private final List<String> stages = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The service is created afresh for each test and destroyed in tearDown.
        service = Robolectric.buildService(WatchRequestListener.class).create();
        // The watch side: records the stage of every reply item change.
        OnDataChangedListener watch = events -> {
            DataBufferIterator iterator = new DataBufferIterator(events);
            while (iterator.hasNext()) {
                DataEvent event = (DataEvent) iterator.next();
                // Type 1 is DataEvent.TYPE_CHANGED, so deletions are not recorded, and only paths
                // under /between-models/reply/ count.
                if (event.getType() == 1 && event.getDataItem().getUri().getPath().startsWith("/between-models/reply/")) {
                    DataMap map = (DataMap) new DataMapItemOrListenerRemoval(event.getDataItem()).dataMap;
                    stages.add(event.getDataItem().getUri().getLastPathSegment() + " " + map.readString("stage") + " " + map.values.get("networkFailure"));
                }
            }
        };
        // await blocks until the listener is registered, so no reply change made later in the test
        // is missed.
        PlayServicesHelpers.await(Wearable.getDataClient(app).addListener(watch));
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    @Test
    public void listenerQueuesOneUniqueWorkPerRequest() throws Exception {
        String id = UUID.randomUUID().toString();
        Uri uri = put("/between-models/turn/" + id, "turn", new Asset(bytes("{\"n\":1}"), null, null, null));
        // A changed turn under the same id while the first work is unfinished: KEEP adds nothing.
        put("/between-models/turn/" + id, "turn", new Asset(bytes("{\"n\":2}"), null, null, null));
        // An id in upper case gets no work at all (stateOf is null below) and never reaches the
        // assistant.
        String upper = UUID.randomUUID().toString().toUpperCase();
        put("/between-models/turn/" + upper, "turn", new Asset(bytes("{}"), null, null, null));
        String other = UUID.randomUUID().toString();
        // A preferences item gets no assistant call.
        put("/between-models/preferences/" + other, "language", "en");

        awaitState("watch-turn-" + id, "SUCCEEDED");
        // Exactly one payload for id shows the second put under that id started no further run.
        assertEquals(1, receivedFor(id).size());
        assertEquals("turn", receivedFor(id).get(0).get("kind"));
        assertTrue(receivedFor(upper).isEmpty() && receivedFor(other).isEmpty());
        assertNull(WorkManagerImpl.getInstance(app).stateOf("watch-turn-" + upper));
        // The handled turn is completed: its item is gone.
        assertThrows(FileNotFoundException.class, () -> app.getContentResolver().openFileDescriptor(uri, "r"));
    }

    @Test
    public void workerHandsRequestToAssistantAndReportsStages() throws Exception {
        String audioId = UUID.randomUUID().toString();
        String confirmId = UUID.randomUUID().toString();
        // 6000 bytes of audio, compared back byte for byte in the assistant's payload.
        byte[] audio = new byte[6000];
        Uri audioUri = put("/between-models/request/" + audioId, "audio", new Asset(audio, null, null, null));
        // A confirm item carries plain text, and the worker hands it over as the UTF-8 JSON body
        // {"text":"hello"}.
        put("/between-models/confirm/" + confirmId, "text", "hello");

        // Request items run as watch-audio work and confirm items as watch-confirm work.
        awaitState("watch-audio-" + audioId, "SUCCEEDED");
        awaitState("watch-confirm-" + confirmId, "SUCCEEDED");
        Map<String, Object> payload = receivedFor(audioId).get(0);
        assertEquals("audio", payload.get("kind"));
        assertArrayEquals(audio, (byte[]) payload.get("body"));
        assertEquals("{\"text\":\"hello\"}", new String((byte[]) receivedFor(confirmId).get(0).get("body"), StandardCharsets.UTF_8));
        // Four reply changes: two per request, the first with networkFailure false and the final
        // complete with none.
        awaitTrue(() -> stages.size() == 4);
        assertTrue(stages.indexOf(audioId + " transcribing false") < stages.indexOf(audioId + " complete null"));
        assertTrue(stages.indexOf(confirmId + " thinking false") < stages.indexOf(confirmId + " complete null"));
        // Audio reports transcribing but never thinking, while confirm reports thinking.
        assertFalse(stages.contains(audioId + " thinking false"));
        // Only config and turn requests are completed by the worker.
        app.getContentResolver().openFileDescriptor(audioUri, "r").close();
    }

    @Test
    public void failuresRetryConfigAndTurnAndReportOtherKinds() throws Exception {
        // One byte over 4 MiB; with this asset all three requests fail before the assistant is
        // called.
        Asset tooLarge = new Asset(new byte[4 * 1024 * 1024 + 1], null, null, null);
        String turnId = UUID.randomUUID().toString();
        String remoteId = UUID.randomUUID().toString();
        String audioId = UUID.randomUUID().toString();
        Uri turnUri = put("/between-models/turn/" + turnId, "turn", tooLarge);
        put("/between-models/remote-asr/" + remoteId, "audio", tooLarge);
        put("/between-models/request/" + audioId, "audio", tooLarge);

        // A failed turn is retried: after one attempt its work is ENQUEUED again instead of
        // FAILED.
        awaitTrue(() -> WorkManagerImpl.getInstance(app).runAttemptCount("watch-turn-" + turnId) == 1);
        assertEquals("ENQUEUED", WorkManagerImpl.getInstance(app).stateOf("watch-turn-" + turnId));
        awaitState("watch-remote-asr-" + remoteId, "FAILED");
        awaitState("watch-audio-" + audioId, "FAILED");
        // Only remote-asr and audio produce an error stage; remote-asr reports networkFailure true
        // and audio false.
        awaitTrue(() -> stages.size() == 2);
        assertTrue(stages.contains(remoteId + " error true"));
        assertTrue(stages.contains(audioId + " error false"));
        assertTrue(receivedFor(turnId).isEmpty() && receivedFor(remoteId).isEmpty() && receivedFor(audioId).isEmpty());
        // The turn is kept for the retry, and the watch is not told.
        app.getContentResolver().openFileDescriptor(turnUri, "r").close();
    }

    @Test
    public void mainActivityShutsItsExecutorDownOnDestroy() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ExecutorService executor = controller.get().executor;
        FutureTask<Boolean> queued = new FutureTask<>(() -> true);
        // Queued before destroy runs.
        executor.execute(queued);
        controller.destroy();
        assertTrue(executor.isShutdown());
        // get blocks until the task has run, so work queued before destroy still finishes while
        // new work is rejected.
        assertTrue(queued.get());
        assertThrows(RejectedExecutionException.class, () -> executor.execute(() -> { }));
    }

    private Uri put(String path, String key, Object value) {
        PutDataMapRequest request = PutDataMapRequest.forPath(path);
        request.map.values.put(key, value);
        PutDataRequest data = request.toPutDataRequest();
        // The deadline is set to 0 before the put. await returns the stored item, whose URI the
        // tests later open to see whether the item still exists.
        data.syncDeadlineMs = 0L;
        return ((DataItem) PlayServicesHelpers.await(Wearable.getDataClient(app).putData(data))).getUri();
    }

    private AssistantClient assistant() {
        // The assistant held by AppServices is cast to AssistantClient to read the payloads it
        // recorded.
        return (AssistantClient) AppServices.get().assistant;
    }

    private List<Map<String, Object>> receivedFor(String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> payload : assistant().received) {
            // Ids are random UUIDs, so matching the payload's id entry gives each test only its
            // own requests.
            if (id.equals(payload.get("id"))) {
                found.add(payload);
            }
        }
        return found;
    }

    private void awaitState(String name, String state) throws InterruptedException {
        awaitTrue(() -> state.equals(WorkManagerImpl.getInstance(app).stateOf(name)));
    }

    // Idles the main looper (the worker and the watch listeners use it) until the condition holds.
    private static void awaitTrue(BooleanSupplier condition) throws InterruptedException {
        // Waits up to 15 s of wall time, testing the condition after each idle and sleeping 10 ms
        // between rounds.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not met in time");
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
