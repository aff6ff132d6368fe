/*
 * Robolectric tests of the stream screen's overlay and of the events it emits to JavaScript. Each
 * test starts a session but does not connect it, so the test decides when the surface arrives and
 * how far the looper clock moves. emitted() reads the events recorded on the React context, in
 * order, and the system property streaming.link.delayMs is set by one test and cleared after each
 * one.
 */
package com.calranor.streaming;

import static com.calranor.streaming.StreamTestSupport.APP_ID;
import static com.calranor.streaming.StreamTestSupport.connect;
import static com.calranor.streaming.StreamTestSupport.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calranor.streaming.StreamTestSupport.RecordingPromise;
import com.calranor.streaming.sdk.stub.StreamingEngine;
import com.calranor.streaming.view.OverlayView;
import com.facebook.react.bridge.ReadableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StreamScreenTest {
    private StreamTestSupport app;
    private StreamingActivity stream;
    /**
     * Looked up once; its parent is the stream view, which also holds the surface view.
     */
    private OverlayView overlay;

    @Before
    public void startStream() throws Exception {
        app = new StreamTestSupport();
        stream = app.start(new RecordingPromise(), APP_ID);
        overlay = stream.findViewById(R.id.overlayView);
    }

    @After
    public void clearLinkDelay() {
        // Cleared so that later tests run with the default link delay.
        System.clearProperty("streaming.link.delayMs");
    }

    private boolean shown(int id) {
        return overlay.findViewById(id).isShown();
    }

    /**
     * Collects the string under key from each event called name, in the order they were emitted.
     */
    private List<String> emitted(String name, String key) {
        List<String> values = new ArrayList<>();
        for (Object[] event : app.main.getReactContext().getEmittedEvents()) {
            if (event[0].equals(name)) {
                values.add(((ReadableMap) event[1]).getString(key));
            }
        }
        return values;
    }

    @Test
    public void loadingLastsUntilConnectedThenTheSticksHintShowsAndEventsReachJavaScript() {
        StreamTestSupport.createSurface(stream);
        // With only a surface, the loading view shows and CONNECTING is the only status emitted.
        assertTrue(shown(R.id.loadingView));
        assertEquals(List.of("CONNECTING"), emitted("streaming_status_event", "new"));

        // One more second gives one more status poll, which finds the host connected.
        idleFor(1000);
        assertFalse(shown(R.id.loadingView));
        assertTrue(shown(R.id.ivLs));
        assertTrue(emitted("streaming_status_event", "new").contains("OK"));
        assertTrue(emitted("streaming_log_event", "type").contains("START_SESSION"));
        // reduce keeps the last metrics event; without the delay property its networkLatency is
        // 10.0, within 0.01.
        Object[] metrics = app.main.getReactContext().getEmittedEvents().stream()
                .filter(event -> event[0].equals("streaming_metrics_event")).reduce((a, b) -> b).get();
        assertEquals(10.0, ((ReadableMap) metrics[1]).getDouble("networkLatency"), 0.01);

        // The hints go after their delay.
        idleFor(4000);
        assertFalse(shown(R.id.ivLs));
        assertFalse(shown(R.id.hintView));
    }

    @Test
    public void aStreamViewAttachedAgainConnectsItsNewSurface() {
        // Taking the stream view out and putting it back detaches and reattaches its surface view;
        // connect then has to reach the callbacks registered again.
        ViewGroup streamingView = (ViewGroup) overlay.getParent();
        ViewGroup content = (ViewGroup) streamingView.getParent();
        content.removeView(streamingView);
        content.addView(streamingView);
        connect(stream);
        assertFalse(shown(R.id.loadingView));
    }

    @Test
    public void thePauseMenuShowsLatencyAndQualityAndAPoorLinkShowsTheCard() {
        // Set before connecting, so the link reports 80 ms. The latency label and the poor card
        // both follow from this value.
        System.setProperty("streaming.link.delayMs", "80");
        connect(stream);
        idleFor(1000);
        assertTrue(shown(R.id.poorConnectionView));
        TextView card = overlay.findViewById(R.id.tvPoorConnection);
        assertTrue(card.getText().toString().contains("poor"));

        // Opening the menu hides the poor connection card.
        overlay.toggleMenu();
        idleFor(1000);
        assertFalse(shown(R.id.poorConnectionView));
        assertEquals("Latency: 80 ms", ((TextView) overlay.findViewById(R.id.tvLatency)).getText().toString());
        assertEquals(stream.getString(R.string.stream_network_state_poor),
                ((TextView) overlay.findViewById(R.id.tvNetworkQuality)).getText().toString());
    }

    @Test
    public void theHostOutOfFocusHoldsTheMenuOpenAndPictureInPictureShowsItsLabel() {
        connect(stream);
        // While the host is not interactive, the menu opens with the out-of-focus title, and the
        // close button cannot shut it.
        StreamingEngine.setHostInteractive(false);
        idleFor(1000);
        assertTrue(overlay.isMenuOpened());
        assertEquals(stream.getString(R.string.stream_out_of_focus_title),
                ((TextView) overlay.findViewById(R.id.tvPauseTitle)).getText().toString());
        overlay.findViewById(R.id.closeMenuBtn).performClick();
        idleFor(1000);
        assertTrue(overlay.isMenuOpened());

        StreamingEngine.setHostInteractive(true);
        idleFor(1000);
        // The menu closes by itself once the host is interactive again.
        assertFalse(overlay.isMenuOpened());

        overlay.toggleMenu();
        idleFor(1000);
        overlay.findViewById(R.id.pipBtn).performClick();
        idleFor(100);
        assertTrue(stream.isInPictureInPictureMode());
        // The test calls onPictureInPictureModeChanged itself with a blank Configuration, then
        // checks the label, the closed menu and the ENTER_PIP log event.
        stream.onPictureInPictureModeChanged(true, new Configuration());
        idleFor(1000);
        assertTrue(shown(R.id.tvPip));
        assertFalse(overlay.isMenuOpened());
        assertTrue(emitted("streaming_log_event", "type").contains("ENTER_PIP"));
        assertNotEquals(View.VISIBLE, overlay.findViewById(R.id.menuView).getVisibility());
    }
}
