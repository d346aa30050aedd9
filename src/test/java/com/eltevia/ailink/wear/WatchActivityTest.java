/*
 * Robolectric tests that drive WatchActivity through touch events, clicks, data-layer items and
 * messages through WearHub, and the phone-side WatchRequestListener where a real reply is needed.
 * setUp prepares the JVM: it registers an in-memory provider named AndroidKeyStore, a microphone
 * source that returns quickly, and media info for any audio source. Every test uses launch, and
 * settle runs after each interaction, so background work and main-thread posts have finished
 * before assertions.
 */
package com.eltevia.ailink.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import com.eltevia.ailink.WatchRequestListener;
import com.google.android.gms.wearable.Asset;

import org.robolectric.android.controller.ServiceController;

import com.google.android.gms.wearable.Wearable;
import unnamed.AppServices;
import unnamed.AssistantClient;
import unnamed.CompanionApp;
import unnamed.PutDataMapRequest;
import unnamed.PutDataRequest;
import unnamed.ResponseMode;
import unnamed.WatchConfigStore;
import unnamed.WearHub;
import unnamed.PlayServicesHelpers;

@RunWith(RobolectricTestRunner.class)
public class WatchActivityTest {
    /**
     * A config that passes describeConfigProblem (asserted null below), with both a text model and
     * an asr section. Tests copy it and change one field to get each problem message.
     */
    static final String CONFIG = "{\"version\":1,\"providerId\":3,\"providerName\":\"P\",\"baseUrl\":\"https://127.0.0.1:1\","
            + "\"apiKey\":\"k\",\"model\":\"m\",\"asr\":{\"providerName\":\"A\",\"baseUrl\":\"https://127.0.0.1:1\","
            + "\"apiKey\":\"k\",\"asrModel\":\"whisper\",\"protocol\":\"openAi\"}}";

    /**
     * Set by launch. A relaunch replaces both, so the helpers always act on the newest activity.
     */
    ActivityController<WatchActivity> controller;
    WatchActivity activity;

    @Before
    public void setUp() {
        // Security providers are process-wide, so the provider is added only the first time and
        // reused by later tests in the same JVM.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new FakeKeyStoreProvider());
        }
        // Real microphones block on read; this one gives 2048 bytes of silence every 5 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // An interrupt during the sleep reports zero bytes read instead of throwing.
                    return 0;
                }
                return size;
            }
        });
        // Every data source gets a 60000 ms duration and no preparation delay, so any audio the
        // activity plays can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    // ---- helpers -------------------------------------------------------------------------

    WatchActivity launch() {
        // setup runs create, start, postCreate and resume and makes the activity visible. settle
        // then lets start-up work finish, such as the config request sent on resume.
        controller = Robolectric.buildActivity(WatchActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /**
     * The same file the activity keeps its settings in, opened in private mode.
     */
    SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("watch_settings", 0);
    }

    void guideSeen() {
        // commit writes synchronously, so the flag is stored before the next launch reads it.
        settings().edit().putBoolean("gestureGuideSeen", true).commit();
    }

    void storeConfig(String json) {
        // Uses saveConfig on the application context, so a config its rules reject throws
        // IllegalArgumentException here (see configRulesNameTheMissingService).
        new WatchConfigStore(RuntimeEnvironment.getApplication()).saveConfig(json.getBytes());
    }

    /** Runs the serial executor dry and the main looper idle; the main looper keeps running while it waits. */
    void settle() {
        // Three rounds cover chains where main-thread work queues more executor work. Each round
        // waits for an empty task queued behind everything already there, for up to 6000 spins of
        // at least 5 ms each, about 30 s, before failing.
        for (int round = 0; round < 3; round++) {
            Future<?> done = activity.serialExecutor.submit(() -> { });
            for (int i = 0; !done.isDone(); i++) {
                assertTrue("serial executor stuck", i < 6000);
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * keyValues alternate key and value: ("id", "r1", "stage", "thinking") puts two entries. The
     * put is awaited, so the item exists once putItem returns.
     */
    static void putItem(String path, Object... keyValues) {
        PutDataMapRequest request = PutDataMapRequest.forPath(path);
        for (int i = 0; i < keyValues.length; i += 2) {
            request.map.values.put((String) keyValues[i], keyValues[i + 1]);
        }
        PutDataRequest put = request.toPutDataRequest();
        put.syncDeadlineMs = 0L;
        PlayServicesHelpers.await(Wearable.getDataClient(RuntimeEnvironment.getApplication()).putData(put));
    }

    /**
     * Reads the body through the WearHub content URI for the path. A missing item gives null;
     * otherwise the body is parsed as UTF-8 JSON.
     */
    static JSONObject item(String path) throws Exception {
        byte[] body = WearHub.body(Uri.parse("content://" + WearHub.AUTHORITY + path));
        return body == null ? null : new JSONObject(new String(body, "UTF-8"));
    }

    JSONObject configRequest() throws Exception {
        // The id is the one the activity records in its own preferences for its latest config
        // request.
        return item("/between-models/config-request/" + activity.getPreferences(0).getString("configRequestId", null));
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text. Visibility is not
     * checked, so hidden views are found too.
     */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fails the test when no view has that text; settle afterwards lets the click's work finish.
     */
    void click(String text) {
        TextView view = find(activity.pagesContainer, text);
        assertNotNull("no view " + text, view);
        view.performClick();
        settle();
    }

    /**
     * Down time of the gesture in progress. touch stamps every event with it, so MOVE and UP
     * events belong to the last DOWN.
     */
    long downTime;

    boolean touch(int action, float x, float y) {
        // Event time is the current uptime clock and the meta state is 0. The event goes through
        // dispatchTouchEvent, so the activity's own gesture handling sees it, and is recycled
        // afterwards.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        boolean result = activity.dispatchTouchEvent(event);
        event.recycle();
        return result;
    }

    void doubleTap() {
        // Two taps at the same point, 50 ms apart on the virtual clock, each a DOWN then an UP.
        // Idling 500 ms afterwards lets the detector's pending messages run.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        advance(50);
        touch(MotionEvent.ACTION_UP, 100, 100);
        advance(50);
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static void advance(long ms) {
        // Advances the clock without running the tap message GestureDetector has queued.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** Presses at (100, 150) until the long press fires and recording starts (if it may). */
    void longPress() {
        // No UP is sent, so the finger stays down and later touch calls continue this gesture; 550
        // ms of looper time lets the long-press message fire.
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 100, 150);
        ShadowLooper.idleMainLooper(550, TimeUnit.MILLISECONDS);
    }

    /**
     * Text of the chat page's status line; an empty string means nothing is reported.
     */
    String status() {
        return activity.statusView.getText().toString();
    }

    // ---- first start ---------------------------------------------------------------------

    @Test
    public void firstStartShowsGuideUntilDismissedForGood() {
        launch();
        // Child 0 of pagesContainer is the chat page and child 2 the gesture guide, which replaces
        // chat on first start.
        assertEquals(View.VISIBLE, activity.pagesContainer.getChildAt(2).getVisibility());
        assertEquals(View.GONE, activity.pagesContainer.getChildAt(0).getVisibility());
        click("\u77e5\u9053\u4e86");
        assertEquals(View.GONE, activity.pagesContainer.getChildAt(2).getVisibility());
        assertEquals(View.VISIBLE, activity.pagesContainer.getChildAt(0).getVisibility());
        // After dismissal, the empty chat shows its placeholder because no turn exists yet.
        assertEquals(View.VISIBLE, activity.emptyHistoryView.getVisibility());
        assertEquals("\u8fd8\u6ca1\u6709\u95ee\u7b54", activity.emptyHistoryView.getText().toString());
        // A full teardown and a fresh launch show the dismissal was stored, not just held in the
        // old activity.
        controller.pause().stop().destroy();
        launch();
        assertFalse(activity.showingGestureGuide);
        assertEquals(View.VISIBLE, activity.pagesContainer.getChildAt(0).getVisibility());
    }

    // ---- pages ---------------------------------------------------------------------------

    @Test
    public void doubleTapTogglesAndSwipeBackAndButtonReturnToChat() {
        guideSeen();
        launch();
        // Each double tap flips currentPage between 0 (chat) and 1 (settings).
        doubleTap();
        assertEquals(1, activity.currentPage);
        doubleTap();
        assertEquals(0, activity.currentPage);
        doubleTap();
        assertEquals(1, activity.currentPage);
        // A mostly horizontal right swipe of more than 48 dp leaves the settings page.
        downTime = SystemClock.uptimeMillis();
        // From x 20 to 90 while y moves only 10: a 70 px, mostly horizontal swipe to the right.
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        touch(MotionEvent.ACTION_MOVE, 90, 110);
        touch(MotionEvent.ACTION_UP, 90, 110);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, activity.currentPage);
        // The other two ways back, each started from page 1: the back callback and the button on
        // the settings page.
        activity.showPage(1);
        activity.backCallback.onBackInvoked();
        assertEquals(0, activity.currentPage);
        activity.showPage(1);
        click("\u8fd4\u56de\u804a\u5929");
        assertEquals(0, activity.currentPage);
        assertEquals(View.VISIBLE, activity.pagesContainer.getChildAt(0).getVisibility());
    }

    // ---- settings page -------------------------------------------------------------------

    @Test
    public void settingsPageShowsStatusConfigAndStoresModeAndSpeech() throws Exception {
        guideSeen();
        launch();
        activity.showPage(1);
        // No phone node: the phone status and the companion button say so.
        assertEquals("\u624b\u673a\u672a\u8fde\u63a5\uff0c\u53ef\u7528\u624b\u8868 Wi-Fi \u6216\u8702\u7a9d\u7f51\u7edc\u63d0\u95ee",
                activity.settingsStatus.getText().toString());
        assertEquals("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5", activity.companion.getText().toString());
        // With no config stored, configSummary shows the message also returned by
        // describeStoredConfig below, and serviceDetails has a matching entry.
        assertEquals("\u8bf7\u5148\u5728\u624b\u673a\u914d\u7f6e\u6587\u5b57\u6a21\u578b\u548c\u8bed\u97f3\u8bc6\u522b\u670d\u52a1\u53ca\u5bc6\u94a5",
                activity.configSummary.getText().toString());
        assertNotNull(find(activity.serviceDetails, "\u672a\u914d\u7f6e"));

        // The mode buttons write simpleRecording at once and update both the overlay and the
        // button's selected state; the other button switches the overlay back.
        click("\u7b80\u6d01\u6a21\u5f0f");
        assertTrue(settings().getBoolean("simpleRecording", false));
        assertTrue(activity.recordingOverlay.getSimpleMode());
        assertTrue(activity.simpleMode.isSelected());
        click("\u65b0\u624b\u6a21\u5f0f");
        assertFalse(activity.recordingOverlay.getSimpleMode());

        // setChecked alone fires the switch listener, which stores speak without any click.
        activity.speakSwitch.setChecked(true);
        assertTrue(settings().getBoolean("speak", false));
        // A 64-byte buffer is enough for a player to be created under the media info set in setUp.
        activity.playReplyAudio(new byte[64], "mp3");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mediaPlayer);
        assertEquals(View.VISIBLE, activity.stopPlaybackButton.getVisibility());
        // Turning speak off also stops current playback: mediaPlayer becomes null and the stop
        // button is hidden.
        activity.speakSwitch.setChecked(false);
        assertFalse(settings().getBoolean("speak", true));
        assertNull(activity.mediaPlayer);
        assertEquals(View.GONE, activity.stopPlaybackButton.getVisibility());
    }

    @Test
    public void configRulesNameTheMissingService() throws Exception {
        WatchConfigStore store = new WatchConfigStore(RuntimeEnvironment.getApplication());
        // Without the ready flags a config needs its own key and model.
        assertThrows(IllegalArgumentException.class, () -> store.saveConfig("{\"version\":1,\"model\":\"m\"}".getBytes()));
        // Empty bytes are rejected too.
        assertThrows(IllegalArgumentException.class, () -> store.saveConfig(new byte[0]));
        // Ready flags set to false make an otherwise empty config acceptable. describeStoredConfig
        // then returns the same message the settings page showed before any config.
        store.saveConfig("{\"version\":1,\"textReady\":false,\"asrReady\":false}".getBytes());
        assertEquals("\u8bf7\u5148\u5728\u624b\u673a\u914d\u7f6e\u6587\u5b57\u6a21\u578b\u548c\u8bed\u97f3\u8bc6\u522b\u670d\u52a1\u53ca\u5bc6\u94a5",
                WatchConfigStore.describeStoredConfig(store));
        JSONObject config = new JSONObject(CONFIG);
        assertNull(WatchConfigStore.describeConfigProblem(config));
        // Only the asr protocol changes, and describeConfigProblem now returns a different message
        // from the one for a blank main key.
        config.getJSONObject("asr").put("protocol", "other");
        assertEquals("\u8bf7\u5148\u5728\u624b\u673a\u914d\u7f6e\u8bed\u97f3\u8bc6\u522b\u670d\u52a1\u3001\u8bc6\u522b\u6a21\u578b\u548c\u5bc6\u94a5",
                WatchConfigStore.describeConfigProblem(config));
        // A key of one space counts as missing, the same as no key.
        config = new JSONObject(CONFIG).put("apiKey", " ");
        assertEquals("\u8bf7\u5148\u5728\u624b\u673a\u914d\u7f6e\u6587\u5b57\u6a21\u578b\u670d\u52a1\u3001\u6a21\u578b\u548c\u5bc6\u94a5",
                WatchConfigStore.describeConfigProblem(config));
    }

    // ---- guards --------------------------------------------------------------------------

    @Test
    public void longPressWithoutConfigShowsDialogThatOpensSettings() {
        guideSeen();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        launch();
        // Permission is granted but no config is stored, so the long press opens a dialog instead
        // of recording.
        longPress();
        assertFalse(activity.recording);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("\u9700\u8981\u914d\u7f6e\u670d\u52a1", shadowOf(dialog).getTitle().toString());
        // The positive button leads to the settings page, page 1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.currentPage);
    }

    @Test
    public void longPressAsksForMicrophoneAndShowsDenial() {
        guideSeen();
        storeConfig(CONFIG);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        launch();
        longPress();
        assertFalse(activity.recording);
        // Request code 10 marks the microphone request. The result -1 is
        // PackageManager.PERMISSION_DENIED, which shows a status message and leaves recording off.
        assertEquals(10, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(10, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        assertEquals("\u9700\u8981\u9ea6\u514b\u98ce\u6743\u9650\u624d\u80fd\u5f55\u97f3", status());
    }

    // ---- release gestures ----------------------------------------------------------------

    WatchActivity readyToRecord() {
        // These are the three preconditions the guard tests show: guide seen, config stored and
        // microphone granted. Without any one of them, longPress does not start recording.
        guideSeen();
        storeConfig(CONFIG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return launch();
    }

    @Test
    public void upLeftReleaseCancelsTheRecording() throws Exception {
        readyToRecord();
        longPress();
        assertTrue(activity.recording);
        assertEquals(View.VISIBLE, activity.recordingOverlay.getVisibility());
        // 50 dp left and 60 dp up: the preview shows cancel, the lift commits it.
        touch(MotionEvent.ACTION_MOVE, 50, 90);
        assertEquals(ResponseMode.CANCEL, activity.recordingOverlay.getReleaseAction());
        // Idling 700 ms keeps the press past 600 ms, so the lift is not dropped as too short (see
        // the next test).
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, 50, 90);
        assertFalse(activity.recording);
        assertEquals(View.GONE, activity.recordingOverlay.getVisibility());
        // A status appears and there is no request id, so nothing was sent.
        assertEquals("\u5f55\u97f3\u5df2\u53d6\u6d88", status());
        assertNull(activity.requestId);
    }

    @Test
    public void pressUnder600MsIsDroppedQuietly() {
        readyToRecord();
        longPress();
        assertTrue(activity.recording);
        // Lifting straight after the long press fires is well under 600 ms: no status, no request,
        // no transcription.
        touch(MotionEvent.ACTION_UP, 100, 150);
        assertFalse(activity.recording);
        assertEquals("", status());
        assertNull(activity.requestId);
        assertFalse(activity.transcribing);
    }

    @Test
    public void releaseThresholdsPickTheAction() {
        readyToRecord();
        longPress();
        // Up less than 40 dp always sends; up-right at least 30 dp reviews.
        touch(MotionEvent.ACTION_MOVE, 60, 120);
        assertEquals(ResponseMode.SEND, activity.recordingOverlay.getReleaseAction());
        // Traced from the press at (100, 150): (60, 120) is only 30 up, so SEND; (130, 105) is 30
        // right and 45 up, so REVIEW; (110, 100) is 50 up but only 10 right, so SEND.
        touch(MotionEvent.ACTION_MOVE, 130, 105);
        assertEquals(ResponseMode.REVIEW, activity.recordingOverlay.getReleaseAction());
        touch(MotionEvent.ACTION_MOVE, 110, 100);
        assertEquals(ResponseMode.SEND, activity.recordingOverlay.getReleaseAction());
        // A CANCEL event also ends recording.
        touch(MotionEvent.ACTION_CANCEL, 110, 100);
        assertFalse(activity.recording);
    }

    /** Records about 100 ms of sound, then lifts 40 dp right and 50 dp up (review). */
    void recordAndReview() throws Exception {
        longPress();
        assertTrue(activity.recording);
        // The microphone source sleeps in real time, so this wait is real; about 100 ms yields
        // some twenty 5 ms reads.
        Thread.sleep(100);
        touch(MotionEvent.ACTION_MOVE, 140, 100);
        // Held past 600 ms, so the lift at the review position counts.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        touch(MotionEvent.ACTION_UP, 140, 100);
        // transcribing is true right after the lift, and settle then waits for the transcript to
        // come back.
        assertTrue(activity.transcribing);
        settle();
    }

    @Test
    public void upRightReviewsTheTranscriptBeforeSending() throws Exception {
        readyToRecord();
        // With the phone-side listener running, transcription and the answer come back through it.
        // It is destroyed in finally, even when an assertion fails.
        ServiceController<WatchRequestListener> phone = Robolectric.buildService(WatchRequestListener.class).create();
        try {
            recordAndReview();
            assertTrue(activity.transcriptView.getText().toString().startsWith("\u6211: heard ("));
            // In review, the status changes and the confirm button appears, but nothing is sent
            // yet.
            assertEquals("\u8bf7\u786e\u8ba4\u8bc6\u522b\u6587\u5b57", status());
            assertEquals(View.VISIBLE, activity.confirmButton.getVisibility());
            // Re-recording drops the reviewed transcript: the button is hidden, the transcript is
            // empty and history is still empty.
            click("\u91cd\u65b0\u5f55\u97f3");
            assertEquals(View.GONE, activity.confirmButton.getVisibility());
            assertEquals("", activity.transcriptView.getText().toString());
            assertEquals(0, activity.historyContainer.getChildCount());

            recordAndReview();
            // Confirming sends the reviewed transcript. One finished turn adds two history views,
            // question then answer.
            click("\u786e\u8ba4\u53d1\u9001");
            settle();
            assertEquals(View.GONE, activity.confirmButton.getVisibility());
            assertEquals(2, activity.historyContainer.getChildCount());
            assertTrue(((TextView) activity.historyContainer.getChildAt(1)).getText().toString().startsWith("answer to: heard ("));
        } finally {
            phone.destroy();
        }
    }

    // ---- new topic -----------------------------------------------------------------------

    @Test
    public void newTopicClearsChatAndContext() throws Exception {
        guideSeen();
        // One stored turn plus conversation id, sequence and fingerprint, written before launch so
        // the activity restores them.
        JSONArray turns = new JSONArray().put(new JSONObject().put("id", "t1").put("transcript", "hi").put("answer", "hello"));
        RuntimeEnvironment.getApplication().getSharedPreferences("watch_state", 0).edit()
                .putString("turns", turns.toString()).putString("conversationId", "c1").putInt("sequence", 1)
                .putString("fingerprint", "3:m").commit();
        launch();
        // A single turn shows as two history views and hides the placeholder.
        assertEquals(2, activity.historyContainer.getChildCount());
        assertEquals(View.GONE, activity.emptyHistoryView.getVisibility());
        activity.showPage(1);
        activity.awaitingReply = true;
        // While awaitingReply is set, a new topic is refused with a settings status and the
        // history is kept.
        click("\u5f00\u542f\u65b0\u8bdd\u9898");
        assertEquals("\u8bf7\u7b49\u5f85\u5f53\u524d\u56de\u7b54\u5b8c\u6210", activity.settingsStatus.getText().toString());
        assertEquals(2, activity.historyContainer.getChildCount());
        activity.awaitingReply = false;
        // Once the reply is done, a new topic returns to chat, empties history and removes turns
        // and conversationId from state, but leaves fingerprint as it was.
        click("\u5f00\u542f\u65b0\u8bdd\u9898");
        assertEquals(0, activity.currentPage);
        assertEquals(0, activity.historyContainer.getChildCount());
        assertEquals(View.VISIBLE, activity.emptyHistoryView.getVisibility());
        SharedPreferences state = activity.getStatePrefs();
        assertFalse(state.contains("turns"));
        assertFalse(state.contains("conversationId"));
        assertEquals("3:m", state.getString("fingerprint", null));
    }

    // ---- config sync ---------------------------------------------------------------------

    @Test
    public void configMessageIsStoredEncryptedAndShown() throws Exception {
        guideSeen();
        launch();
        // On resume the watch asks the phone for its config.
        assertTrue(configRequest().has("updated"));
        // A config without the required fields is rejected: an error status appears and loadConfig
        // still returns null.
        WearHub.sendMessage("/between-models/config", "{\"version\":2}".getBytes("UTF-8"));
        settle();
        assertEquals("\u914d\u7f6e\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u5728\u624b\u673a\u68c0\u67e5\u6a21\u578b\u548c\u8bed\u97f3\u670d\u52a1", status());
        assertNull(activity.getConfigStore().loadConfig());

        WearHub.sendMessage("/between-models/config", CONFIG.getBytes("UTF-8"));
        settle();
        // The stored data is Base64. Decoding it as ISO-8859-1 maps every byte to one character,
        // so the check finds the plain text apiKey anywhere in the stored bytes.
        String data = RuntimeEnvironment.getApplication().getSharedPreferences("watch_config", 0).getString("data", null);
        assertFalse(new String(Base64.decode(data, 0), "ISO-8859-1").contains("apiKey"));
        // loadConfig gives back the full config, nested asr section included.
        assertEquals("whisper", activity.getConfigStore().loadConfig().getJSONObject("asr").getString("asrModel"));
        assertEquals("", status());
        activity.showPage(1);
        // The settings page then shows the synced status, hides the summary and lists the asr
        // model among the service details.
        assertEquals("\u914d\u7f6e\u5df2\u540c\u6b65\uff0c\u53ef\u4ee5\u63d0\u95ee", activity.settingsStatus.getText().toString());
        assertEquals(View.GONE, activity.configSummary.getVisibility());
        assertNotNull(find(activity.serviceDetails, "whisper"));
    }

    @Test
    public void configChangedAsksAgainAndPreferencesSwitchLanguage() throws Exception {
        guideSeen();
        launch();
        long asked = configRequest().getLong("updated");
        // Moving the clock on by 1 s makes the re-sent request's updated value larger than the
        // first one.
        advance(1000);
        // A config-changed item makes the watch ask the phone again.
        putItem("/between-models/config-changed", "updated", 1L);
        settle();
        assertTrue(configRequest().getLong("updated") > asked);

        // A preferences item switches the whole interface; the checks look for English texts on
        // both pages.
        putItem("/between-models/preferences", "language", "en");
        settle();
        assertEquals("en", settings().getString("language", null));
        assertNotNull(find(activity.pagesContainer, "Settings"));
        assertNotNull(find(activity.pagesContainer, "Back to chat"));
        assertEquals("No chats yet", activity.emptyHistoryView.getText().toString());
        assertEquals("Speak replies automatically", activity.speakSwitch.getText().toString());
        // Only zh and en are taken.
        putItem("/between-models/preferences", "language", "fr");
        settle();
        assertEquals("en", settings().getString("language", null));
        // zh switches the texts back.
        putItem("/between-models/preferences", "language", "zh");
        settle();
        assertEquals("\u8fd8\u6ca1\u6709\u95ee\u7b54", activity.emptyHistoryView.getText().toString());
    }

    // ---- phone replies -------------------------------------------------------------------

    @Test
    public void phoneRepliesUpdateTheCurrentRequest() throws Exception {
        guideSeen();
        storeConfig(CONFIG);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // getPreferences(0) reads the file named after the activity's class relative to the app
        // package, so the activity starts with r1 as its saved request id.
        RuntimeEnvironment.getApplication().getSharedPreferences("wear.WatchActivity", 0).edit()
                .putString("requestId", "r1").commit();
        putItem("/between-models/reply/r1", "id", "r1", "stage", "thinking");
        // A complete reply under another id, which must survive the new recording that deletes
        // r1's item.
        putItem("/between-models/reply/old", "id", "old", "stage", "complete", "answer", "stale");
        // The stored reply of the saved request is applied on start.
        launch();
        // r1's thinking stage shows on the speech indicator at start.
        assertEquals("\u6b63\u5728\u601d\u8003", activity.speechIndicator.label);
        assertEquals(View.VISIBLE, activity.speechIndicator.getVisibility());

        // Completes r1 with a transcript, a markdown answer and an audio asset.
        putItem("/between-models/reply/r1", "id", "r1", "stage", "complete", "transcript", "hello",
                "answer", "**Hi** there", "audio", new Asset(new byte[64], null, null, null), "audioFormat", "mp3");
        settle();
        assertEquals("\u6211: hello", activity.transcriptView.getText().toString());
        // The markdown is rendered, so the bold markers are gone from the text.
        assertEquals("Hi there", activity.answerView.getText().toString());
        assertEquals("", status());
        assertNotNull(activity.mediaPlayer);
        // The activity records r1 as the request whose audio was played.
        assertEquals("r1", activity.getPreferences(0).getString("playedAudioId", null));

        // An error stage for the same request replaces the status with its error text.
        putItem("/between-models/reply/r1", "id", "r1", "stage", "error", "error", "\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
        settle();
        assertEquals("\u5904\u7406\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5", status());

        // A new recording deletes the reply item of the request before it.
        longPress();
        assertTrue(activity.recording);
        // Cancelling right away is enough; settle lets the deletion finish.
        touch(MotionEvent.ACTION_CANCEL, 100, 150);
        settle();
        assertNull(item("/between-models/reply/r1"));
        assertNotNull(item("/between-models/reply/old"));
    }

    // ---- companion app -------------------------------------------------------------------

    @Test
    public void companionButtonFollowsThePhoneAndOpensTheStorePage() throws Exception {
        guideSeen();
        launch();
        activity.showPage(1);
        // No phone is paired at start, so the button offers to check again.
        assertEquals("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5", activity.companion.getText().toString());

        // A paired phone without the app offers the install page; taken away, the page cannot open.
        WearHub.pairPhone(RuntimeEnvironment.getApplication(), true);
        click("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5");
        assertEquals("\u8bf7\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528\u5e76\u914d\u7f6e\u6a21\u578b",
                activity.settingsStatus.getText().toString());
        // Unpaired before the click, so opening the install page fails and the status reports it.
        WearHub.pairPhone(RuntimeEnvironment.getApplication(), false);
        click("\u5728\u624b\u673a\u5b89\u88c5\u5e94\u7528");
        assertEquals("\u65e0\u6cd5\u6253\u5f00\u624b\u673a\u5546\u5e97\uff0c\u8bf7\u624b\u52a8\u5b89\u88c5\u624b\u673a\u5e94\u7528", status());
        WearHub.pairPhone(RuntimeEnvironment.getApplication(), true);
        // After pairing again, the retry button opens the page. CompanionApp.opened records the
        // intents, and the last one carries the store details URI for the app package.
        click("\u91cd\u8bd5\u6253\u5f00\u5b89\u88c5\u9875");
        assertEquals("market://details?id=com.eltevia.ailink",
                CompanionApp.opened.get(CompanionApp.opened.size() - 1).getDataString());
        assertEquals("\u8bf7\u5728\u624b\u673a\u5b8c\u6210\u5b89\u88c5\uff0c\u518d\u70b9\u4e0b\u65b9\u68c0\u67e5", status());
        // The companion button stays enabled after the page opens.
        assertTrue(activity.companion.isEnabled());

        // With the relay running the phone has the app, and the button asks it for the config.
        ServiceController<WatchRequestListener> phone = Robolectric.buildService(WatchRequestListener.class).create();
        try {
            // With the relay service running, the phone counts as having the app, so the check
            // reports a connection and the button becomes the sync button.
            click("\u91cd\u65b0\u68c0\u67e5\u8fde\u63a5");
            assertEquals("\u624b\u673a\u5df2\u8fde\u63a5", activity.settingsStatus.getText().toString());
            click("\u540c\u6b65\u624b\u673a\u914d\u7f6e");
            String id = activity.getPreferences(0).getString("configRequestId", null);
            Map<String, Object> asked = null;
            // Polls the assistant's received payloads for the config request's id, up to 1500
            // rounds of 10 ms, idling the main looper between reads.
            for (int i = 0; asked == null; i++) {
                assertTrue("config request not received", i < 1500);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
                for (Map<String, Object> request : ((AssistantClient) AppServices.get().assistant).received) {
                    asked = id.equals(request.get("id")) ? request : asked;
                }
            }
            assertEquals("config", asked.get("kind"));
        } finally {
            phone.destroy();
        }
    }

    // ---- Android keystore stand-in for the JVM: keys live in memory ------------------------

    static final Map<String, Key> KEYS = Collections.synchronizedMap(new HashMap<>());

    /**
     * Registers two services under the name AndroidKeyStore, a KeyStore and an AES KeyGenerator,
     * all backed by the static KEYS map. Overriding newInstance builds the engines directly
     * instead of loading them through the class name given.
     */
    public static final class FakeKeyStoreProvider extends Provider {
        public FakeKeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "in-memory AndroidKeyStore for tests");
            putService(new Service(this, "KeyStore", "AndroidKeyStore", FakeKeyStore.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new FakeKeyStore();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", FakeKeyGenerator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new FakeKeyGenerator();
                }
            });
        }
    }

    public static final class FakeKeyGenerator extends KeyGeneratorSpi {
        String alias;

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // The alias comes from the KeyGenParameterSpec; the other init overloads leave it
            // unset.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        /**
         * Each call makes a new 32-byte (256-bit) AES key and stores it under the alias, replacing
         * any key already there.
         */
        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    /**
     * All key state lives in KEYS, so separate instances see the same keys. Load and store do
     * nothing, and certificate queries report none.
     */
    public static final class FakeKeyStore extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        /**
         * Raw key bytes and certificate entries are ignored; only Key objects set through the
         * other overload are kept.
         */
        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        /**
         * Every stored alias counts as a key entry, since no certificate entries are ever kept.
         */
        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
