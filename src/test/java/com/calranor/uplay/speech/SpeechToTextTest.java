/*
 * Tests speech to text from the app's start: JavaScript calls on the main web view's playground
 * bridge start and stop the speech service and listening, while a shadow AudioRecord supplies tone
 * speech that SpeechServer recognizes. Setup points playground.dataDir at a temporary folder, lets
 * Robolectric bind real services, gives media a length, routes the microphone to hear, starts the
 * server for one accepted key, launches the app and binds the analytics hook. say fills the buffer
 * that hear drains, and both are synchronized because the recorder reads on another thread.
 * Results come from scanning the web view's evaluated scripts, polling with sleeps and looper
 * idles.
 */
package com.calranor.uplay.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;
import com.calranor.uplay.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.xwalk.core.XWalkView;

import standin.SpeechServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Speech to text from the app's start: the web app calls the bridge that MainActivity adds to its
 * XWalkView; the microphone records "tone speech" (see SpeechServer) that the run says.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechToTextTest {
    /**
     * The key the server is started with; the error test uses a different key, which the
     * recognizer refuses.
     */
    private static final String KEY = "run-api-key";

    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private SpeechServer m_server;
    private ActivityController<MainActivity> m_controller;
    private XWalkView m_web;
    /**
     * 16-bit PCM bytes of the current utterance, low byte first; m_position is the next byte hear
     * hands out.
     */
    private byte[] m_said = new byte[0];
    private int m_position = 0;
    /**
     * Chooses what hear does once m_said is used up: pad with zero bytes, or report no data so the
     * speaker seems to hold on.
     */
    private boolean m_silenceAfter = true;

    @Before
    public void start() throws Exception {
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
        // Android binds the declared service; the raw sounds play; the microphone hears what the run says.
        System.setProperty("robolectric.bindRealServices", "true");
        // Every media source gets a duration of 160 ms and no preparation delay, so sounds end
        // when time is advanced.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(160, 0));
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                return hear(data, offset, size);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        // Listens at the app's speech API URL and accepts only KEY.
        m_server = new SpeechServer(app.getString(R.string.speech_api_url), Collections.singleton(KEY));
        m_controller = MainActivityTest.launch();
        m_web = (XWalkView) m_controller.get().findViewById(R.id.main_web_view);
        // Binds the analytics hook first, so every test can wait for onEvent tracking calls.
        js("bindAnalyticsHook", "onEvent({result})");
    }

    @After
    public void stop() {
        // The last test destroys the activity itself, so teardown skips that step when it is
        // already done.
        if (!m_controller.get().isDestroyed()) {
            m_controller.pause().stop().destroy();
        }
        // Idles first so that work posted by destroy runs before the manager is uninitialized and
        // the server stopped; the properties are then cleared so later test classes start without
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        PlaygroundManager.uninit();
        m_server.stop();
        System.clearProperty("robolectric.bindRealServices");
        System.clearProperty("playground.dataDir");
    }

    /** The microphone: what was said, then silence, or nothing new yet while the speaker holds on. */
    private synchronized int hear(byte[] data, int offset, int size) {
        // Out of speech and holding on: waits up to 10 ms, which frees the monitor so say can run,
        // and returns 0 bytes.
        if (m_position >= m_said.length && !m_silenceAfter) {
            try {
                wait(10);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again instead of dropping it.
                Thread.currentThread().interrupt();
            }
            return 0;
        }
        for (int i = 0; i < size; i++) {
            // Otherwise fills the whole request with the remaining speech and then zero bytes as
            // silence, so a read never comes back short.
            data[offset + i] = (m_position < m_said.length) ? m_said[m_position++] : 0;
        }
        return size;
    }

    /** Says text in tone speech at 16 kHz. */
    private synchronized void say(String text, boolean silenceAfter) {
        int rate = 16000;
        // Samples per character are 16000 * CHARACTER_MILLIS / 1000; for example, 100 ms would
        // give 1600.
        int length = rate * SpeechServer.CHARACTER_MILLIS / 1000;
        // Two bytes per sample, so at 1600 samples per character "hi" would take 6400 bytes.
        m_said = new byte[text.length() * length * 2];
        for (int c = 0; c < text.length(); c++) {
            // Each character is a pure tone of BASE_HZ plus STEP_HZ times its index in ALPHABET; a
            // character missing from ALPHABET gets index -1.
            double hz = SpeechServer.BASE_HZ + SpeechServer.STEP_HZ * SpeechServer.ALPHABET.indexOf(text.charAt(c));
            for (int i = 0; i < length; i++) {
                // Amplitude 8000, well inside the 16-bit range of 32767.
                short sample = (short) (8000 * Math.sin(2 * Math.PI * hz * i / rate));
                // Low byte first, then the high byte.
                m_said[2 * (c * length + i)] = (byte) sample;
                m_said[2 * (c * length + i) + 1] = (byte) (sample >> 8);
            }
        }
        // The next read starts at the first byte of the new utterance.
        m_position = 0;
        m_silenceAfter = silenceAfter;
    }

    private void js(String method, Object... args) throws Exception {
        m_web.callJavascriptInterface("playground", method, args);
        // Each bridge call is followed by one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The arguments of the calls of a JavaScript function so far. */
    private List<JSONObject> calls(String function) throws Exception {
        List<JSONObject> calls = new ArrayList<>();
        for (String script : m_web.getEvaluatedScripts()) {
            if (script.startsWith("javascript: " + function + "(")) {
                // function.length() + 13 skips "javascript: " (12 characters), the name and the
                // opening parenthesis; the closing parenthesis at the end is dropped.
                calls.add(new JSONObject(script.substring(function.length() + 13, script.length() - 1)));
            }
        }
        return calls;
    }

    /** The first call of the function whose argument has the given text, waiting up to 10 s. */
    private JSONObject awaitCall(String function, String text) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (JSONObject call : calls(function)) {
                // Matches on the JSON text, so the text can be a value or an escaped fragment, as
                // in the error test.
                if (call.toString().contains(text)) {
                    return call;
                }
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure lists every evaluated script so the missing call can be traced.
        throw new AssertionError(function + " with " + text + " in " + m_web.getEvaluatedScripts());
    }

    @Test
    public void startSpeechServiceAnswersSuccessOnceBound() throws Exception {
        // Passes the callback, the accepted key and a JSON array given as a string.
        js("startSpeechService", "onService({result})", KEY, "[\"hello\"]");
        assertEquals("success", awaitCall("onService", "success").getString("status"));
    }

    @Test
    public void listeningAndStoppingBeforeTheServiceStartsDoNothing() throws Exception {
        // With no service started, listening makes no onText call at all.
        js("startListening", "onText({result})");
        js("stopListening");
        js("stopSpeechService");
        assertTrue(calls("onText").isEmpty());
    }

    @Test
    public void startListeningRecognizesTheSpeechAndTracksIt() throws Exception {
        js("startSpeechService", "onService({result})", KEY, "[]");
        awaitCall("onService", "success");
        // Speech followed by silence, so recognition can complete.
        say("hello world", true);
        js("startListening", "onText({result})");

        JSONObject complete = awaitCall("onText", "complete");
        assertEquals("success", complete.getString("status"));
        assertEquals("hello world", complete.getString("response"));
        List<JSONObject> texts = calls("onText");
        // The first onText is a partial result: state processing with just "h".
        assertEquals("processing", texts.get(0).getString("state"));
        assertEquals("h", texts.get(0).getString("response"));
        JSONObject event = awaitCall("onEvent", "speechResult");
        // The tracking payload is a JSON string held in the event's data field.
        JSONObject tracking = new JSONObject(event.getString("data"));
        assertEquals("vocal.query", tracking.getString("action"));
        assertEquals("success", tracking.getString("speechResult"));
    }

    @Test
    public void stopListeningEndsItAndErrorsReachJavaScript() throws Exception {
        // A key the recognizer refuses.
        js("startSpeechService", "onService({result})", "unknown-key", "[]");
        awaitCall("onService", "success");
        say("hi", true);
        js("startListening", "onFailed({result})");
        JSONObject error = awaitCall("onFailed", "error");
        assertEquals("speech", error.getString("module"));
        assertEquals("Speech recognition error", error.getString("errorMessage"));
        // The escaped quotes match the tracking data as it appears nested, as a string, inside the
        // event JSON.
        awaitCall("onEvent", "\\\"speechResult\\\":\\\"error\\\"");
        // Stopped so that a new service can be started with the accepted key.
        js("stopSpeechService");

        // The speaker holds on after "turn on"; stopping ends the recognition with the text so far.
        js("startSpeechService", "onService2({result})", KEY, "[]");
        awaitCall("onService2", "success");
        // With no silence afterwards, hear returns no new data and recognition stays open until it
        // is stopped.
        say("turn on", false);
        js("startListening", "onText({result})");
        awaitCall("onText", "turn on");
        js("stopListening");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> texts = calls("onText");
        // After stopping, no onText reached complete; the last processing result holds the text so
        // far.
        for (JSONObject text : texts) {
            assertEquals("processing", text.getString("state"));
        }
        assertEquals("turn on", texts.get(texts.size() - 1).getString("response"));

        // Stopping the service, then closing the bridge, unbinds each connection once.
        js("stopSpeechService");
        // Destroying the activity closes the bridge as well.
        m_controller.pause().stop().destroy();
        List<?> unbound = shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections();
        assertEquals(2, unbound.size());
        // Two connections were unbound and they differ, so each was unbound exactly once.
        assertEquals(2, new HashSet<>(unbound).size());
    }
}
