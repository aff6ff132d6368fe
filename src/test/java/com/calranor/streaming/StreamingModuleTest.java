/*
 * Exercises the streaming native module through its bridge methods under Robolectric: starting a
 * session and its input checks, leaving and error exits that settle the caller's promise, ticket
 * handling, token decoding, gamepad input and the pause menu. Each test gets a new
 * StreamTestSupport, whose module, main activity and start helper drive the streaming activity,
 * while connect and idle move it forward. Results are read from RecordingPromise fields (settled
 * count, code, message, value) and from the StreamingEngine and credentials-manager singletons, so
 * the assertions depend on the order of calls within each test.
 */
package com.calranor.streaming;

import static com.calranor.streaming.StreamTestSupport.APP_ID;
import static com.calranor.streaming.StreamTestSupport.connect;
import static com.calranor.streaming.StreamTestSupport.idle;
import static com.calranor.streaming.StreamTestSupport.idleFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calranor.streaming.StreamTestSupport.RecordingPromise;
import com.calranor.streaming.sdk.managers.StreamingCredentialsManager;
import com.calranor.streaming.sdk.stub.StreamingEngine;
import com.calranor.streaming.view.OverlayView;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamingModuleTest {
    /**
     * Built again before every test, so no test sees another test's module or activities.
     */
    private StreamTestSupport app;

    @Before
    public void launch() {
        app = new StreamTestSupport();
    }

    @Test
    public void startRejectsBlankCredentialsAndUnknownEnvironments() throws Exception {
        RecordingPromise blank = new RecordingPromise();
        // A token that is a single space counts as blank, and the promise is rejected with
        // INVALID_CREDENTIALS.
        JavaOnlyMap params = StreamTestSupport.params(" ", "DEV");
        app.module.startStreamingSession(params, blank);
        assertEquals("INVALID_CREDENTIALS", blank.code);

        RecordingPromise unknown = new RecordingPromise();
        // The token here is built for APP_ID, so the rejection comes from the lowercase
        // environment name "dev".
        app.module.startStreamingSession(StreamTestSupport.params(StreamTestSupport.token(APP_ID, 4102444800L), "dev"), unknown);
        assertEquals("INVALID_ENVIRONMENT", unknown.code);
        // Neither rejected call may start an activity from the main activity.
        assertNull(shadowOf(app.main).getNextStartedActivity());
    }

    @Test
    public void aSessionOpensTheStreamAndLeavingResolvesItOnce() throws Exception {
        RecordingPromise first = new RecordingPromise();
        // app.start returns the streaming activity it opened; by then the credentials manager
        // holds the ticket and space id checked below.
        StreamingActivity stream = app.start(first, APP_ID);
        assertEquals("ticket-1", StreamingCredentialsManager.INSTANCE.getAuthTicket());
        assertEquals("space-2", StreamingCredentialsManager.INSTANCE.getSpaceId());
        // connect is called first, so the leave below happens on a connected stream.
        connect(stream);

        app.module.leaveStreamingSession();
        // Leaving finishes the activity through queued work, and idle runs that work before the
        // activity and promise are checked.
        idle();
        assertTrue(stream.isFinishing());
        // Leaving resolves rather than rejects: settled counts one call and code stays null.
        assertEquals(1, first.settled);
        assertNull(first.code);

        // A second session settles its own promise; the first is not settled again.
        RecordingPromise second = new RecordingPromise();
        // This session is left without connect and still settles its own promise.
        StreamingActivity again = app.start(second, APP_ID);
        app.module.leaveStreamingSession();
        idle();
        assertTrue(again.isFinishing());
        assertEquals(1, second.settled);
        assertEquals(1, first.settled);
    }

    @Test
    public void anErrorExitStatusRejectsWithItsCode() throws Exception {
        RecordingPromise promise = new RecordingPromise();
        // The host declines an invite issued for another application.
        StreamingActivity stream = app.start(promise, "other-app");
        // Creating the surface lets the session reach the host's answer; the decline then finishes
        // the activity and rejects with code "#8" and message CONNECT_WRN_DECLINED.
        StreamTestSupport.createSurface(stream);

        assertTrue(stream.isFinishing());
        assertEquals("#8", promise.code);
        assertEquals("CONNECT_WRN_DECLINED", promise.message);
    }

    @Test
    public void setAuthTicketOpensTheSessionAndDestroySessionClosesIt() {
        // setAuthTicket opens the engine session with the ticket and application id and also
        // stores the ticket in the credentials manager.
        app.module.setAuthTicket("ticket-9", APP_ID);
        assertArrayEquals(new String[]{"ticket-9", APP_ID}, StreamingEngine.ubiservicesSession());
        assertEquals("ticket-9", StreamingCredentialsManager.INSTANCE.getAuthTicket());

        // A blank ticket is ignored: the engine keeps the earlier pair even though a different
        // application id is passed.
        app.module.setAuthTicket(" ", "other-app");
        assertArrayEquals(new String[]{"ticket-9", APP_ID}, StreamingEngine.ubiservicesSession());

        // destroySession leaves the engine with no session, so it reports null.
        app.module.destroySession();
        assertNull(StreamingEngine.ubiservicesSession());
    }

    @Test
    public void decodeRawTokenGivesTheClaimsAndRejectsAMalformedToken() throws Exception {
        // The token carries APP_ID and the expiry 1800000000, and decoding returns these with the
        // other claims from the token (creation 1700000000, invite-7, host-3, product 42) and the
        // raw token itself.
        String token = StreamTestSupport.token(APP_ID, 1800000000L);
        RecordingPromise promise = new RecordingPromise();
        app.module.decodeRawToken(token, promise);
        ReadableMap claims = (ReadableMap) promise.value;
        assertEquals(token, claims.getString("rawToken"));
        assertEquals(1700000000, claims.getInt("creationTimestamp"));
        assertEquals(1800000000, claims.getInt("expirationTimestamp"));
        assertEquals("invite-7", claims.getString("inviteId"));
        assertEquals("host-3", claims.getString("hostPeerId"));
        assertEquals(APP_ID, claims.getString("applicationId"));
        assertEquals(42, claims.getInt("productId"));

        RecordingPromise malformed = new RecordingPromise();
        // A string that does not parse as a token rejects with INVALID_TOKEN.
        app.module.decodeRawToken("not.a-token", malformed);
        assertEquals("INVALID_TOKEN", malformed.code);
    }

    @Test
    public void sendGamepadStateReachesTheStream() throws Exception {
        StreamingActivity stream = app.start(new RecordingPromise(), APP_ID);
        connect(stream);

        // The engine records eight values for the map's nine fields; with both d-pad axes at 0 the
        // array reads 0, then buttons 0x1000, leftTrigger 255, rightTrigger 0 and the thumb axes
        // 100, -200, 0, 7.
        app.module.sendGamepadState(JavaOnlyMap.of("buttons", 0x1000, "dPadX", 0, "dPadY", 0,
                "leftTrigger", 255, "rightTrigger", 0, "thumbLx", 100, "thumbLy", -200, "thumbRx", 0, "thumbRy", 7));
        assertArrayEquals(new int[]{0, 0x1000, 255, 0, 100, -200, 0, 7}, StreamingEngine.lastGamePadState());
    }

    @Test
    public void toggleMenuOpensAndClosesThePauseMenuWhichHoldsTheInput() throws Exception {
        StreamingActivity stream = app.start(new RecordingPromise(), APP_ID);
        connect(stream);
        OverlayView overlay = stream.findViewById(R.id.overlayView);

        app.module.toggleMenu();
        // A second of delayed work runs before isMenuOpened is read.
        idleFor(1000);
        assertTrue(overlay.isMenuOpened());
        // Input is held while the menu is open.
        app.module.sendGamepadState(JavaOnlyMap.of("buttons", 0x2000, "dPadX", 0, "dPadY", 0,
                "leftTrigger", 0, "rightTrigger", 0, "thumbLx", 0, "thumbLy", 0, "thumbRx", 0, "thumbRy", 0));
        // A null last state shows that the button press never reached the engine.
        assertNull(StreamingEngine.lastGamePadState());

        // A second toggle closes the menu, again checked after a second of work.
        app.module.toggleMenu();
        idleFor(1000);
        assertFalse(overlay.isMenuOpened());
    }
}
