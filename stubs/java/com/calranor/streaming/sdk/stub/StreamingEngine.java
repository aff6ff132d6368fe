// Stand-in for the native library streaming-sdk (stubs/native/streaming-sdk.c calls into it): the
// streaming engine behind NativeBridge, the remote game host it connects to, and the Ubiservices
// session of Ubiservices.sessionCreate. A context per createStreamingContext; connectClient asks
// the credentials provider and checks the invite token; the host answers on the next status read,
// then turns interactive. Metrics are computed from what happened in the session: the gamepad
// states sent, the time connected and with audio on, the stream size and the link's delay (the
// setting streaming.link.delayMs, 10 ms unless set).
package com.calranor.streaming.sdk.stub;

import android.os.SystemClock;
import android.util.Base64;
import android.view.Surface;

import com.calranor.streaming.sdk.exceptions.StreamingBadStatusException;
import com.calranor.streaming.sdk.interfaces.DimensionListener;
import com.calranor.streaming.sdk.interfaces.StreamingCredentialsProvider;
import com.calranor.streaming.sdk.model.NativeStreamingEvent;
import com.calranor.streaming.sdk.model.StreamingCredentials;
import com.calranor.streaming.sdk.model.StreamingMetrics;
import com.calranor.streaming.sdk.model.StreamingSetting;
import com.calranor.streaming.sdk.model.StreamingTokenClaims;

import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StreamingEngine {
    private static final int NOT_RUNNING = -3;
    private static final int CONNECTING = 20;
    private static final int OK = 0;
    private static final int CONNECT_WRN_DECLINED = 8;
    private static final int CONNECT_WRN_PEER_GONE = 99;
    private static final int CONNECT_WRN_NO_PERMISSION = 112;
    private static final int EVENT_NOT_INTERACTIVE = 100;
    private static final int EVENT_INTERACTIVE = 101;
    private static final int SETTING_AUDIO = 1;
    private static final List<String> ENVIRONMENTS = Arrays.asList("local", "dev", "uat", "prod");
    /** One gamepad state on the wire: buttons, two triggers, four stick axes and the device id. */
    private static final int GAMEPAD_STATE_BITS = (4 + 2 + 2 + 4 * 4 + 4) * 8;
    private static final int FRAMES_PER_SECOND = 30;
    private static final float VIDEO_BITS_PER_PIXEL = 0.1f;
    private static final int AUDIO_BITS_PER_SECOND = 128_000;
    private static final int LINK_BITS_PER_MS = 1_000;
    private static final int POOR_LATENCY_MS = 60;

    private static final Map<Long, Session> sSessions = new ConcurrentHashMap<>();
    private static final AtomicLong sNextHandle = new AtomicLong(1);
    private static volatile Session sCurrent;
    private static volatile String sTicket;
    private static volatile String sApplicationId;

    private static final class Session {
        final Object bridge;
        final StreamingCredentialsProvider credentials;
        final String peerId = UUID.randomUUID().toString();
        int status = NOT_RUNNING;
        boolean answered;
        boolean interactive;
        boolean audio = true;
        DimensionListener dimensionListener;
        int width;
        int height;
        long windowStart;
        long okSince;
        long audioSince;
        long inputBits;
        int fastRTs;
        int slowRTs;
        float applyMs;
        int[] lastState;

        Session(Object bridge, StreamingCredentialsProvider credentials) {
            this.bridge = bridge;
            this.credentials = credentials;
        }
    }

    private StreamingEngine() {
    }

    static long createStreamingContext(Object bridge, String env, StreamingCredentialsProvider credentials) {
        if (!ENVIRONMENTS.contains(env)) {
            return 0;
        }
        long handle = sNextHandle.getAndIncrement();
        sSessions.put(handle, new Session(bridge, credentials));
        return handle;
    }

    static void destroyStreamingContext(long handle) {
        sSessions.remove(handle);
    }

    static void connectClient(long handle, String token, DimensionListener listener, Surface surface,
                              int width, int height) throws StreamingBadStatusException {
        Session session = sSessions.get(handle);
        if (session == null) {
            throw new StreamingBadStatusException(NOT_RUNNING);
        }
        StreamingCredentials credentials = session.credentials.authenticate();
        if (credentials == null) {
            throw new StreamingBadStatusException(CONNECT_WRN_NO_PERMISSION);
        }
        JSONObject claims = payload(token);
        if (claims == null || !credentials.getAppId().equals(claims.optString("applicationId"))) {
            throw new StreamingBadStatusException(CONNECT_WRN_DECLINED);
        }
        if (claims.optLong("exp") < System.currentTimeMillis() / 1000) {
            throw new StreamingBadStatusException(CONNECT_WRN_PEER_GONE);
        }
        sCurrent = session;
        synchronized (session) {
            session.dimensionListener = listener;
            session.width = width;
            session.height = height;
            session.status = CONNECTING;
            session.answered = false;
            session.windowStart = SystemClock.elapsedRealtime();
        }
    }

    static void disconnectClient(long handle) {
        Session session = sSessions.get(handle);
        if (session != null) {
            synchronized (session) {
                session.status = NOT_RUNNING;
                session.interactive = false;
            }
        }
    }

    static int getStatus(long handle) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return NOT_RUNNING;
        }
        synchronized (session) {
            if (session.status == CONNECTING && session.answered) {
                // The host accepted the invite: the stream starts, at the size of the surface.
                session.status = OK;
                session.okSince = SystemClock.elapsedRealtime();
                session.audioSince = session.okSince;
                if (session.width > 0 && session.height > 0) {
                    session.dimensionListener.onDimensionChanged(session.width, session.height);
                }
                callBridge(session, "onSettingChanged", StreamingSetting.class,
                        StreamingSetting.initFromRaw(SETTING_AUDIO, session.audio, null));
                setInteractive(session, true);
            } else if (session.status == CONNECTING) {
                session.answered = true;
            }
            return session.status;
        }
    }

    static StreamingMetrics getMetrics(long handle) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return new StreamingMetrics(0, 0, 0, 0, 0, 0, 0, 0);
        }
        synchronized (session) {
            long now = SystemClock.elapsedRealtime();
            long windowMs = Math.max(1, now - session.windowStart);
            long streamedMs = session.status == OK ? now - Math.max(session.okSince, session.windowStart) : 0;
            long audioMs = session.status == OK && session.audio
                    ? now - Math.max(session.audioSince, session.windowStart) : 0;
            float frameBits = session.width * session.height * VIDEO_BITS_PER_PIXEL;
            long videoBits = (long) (frameBits * (streamedMs * FRAMES_PER_SECOND / 1000));
            StreamingMetrics metrics = new StreamingMetrics(
                    session.applyMs,
                    frameBits / LINK_BITS_PER_MS / FRAMES_PER_SECOND,
                    latencyMs(session),
                    session.fastRTs,
                    session.slowRTs,
                    (int) (audioMs * AUDIO_BITS_PER_SECOND / 1000 * 1000 / windowMs),
                    (int) (videoBits * 1000 / windowMs),
                    (int) (session.inputBits * 1000 / windowMs));
            session.windowStart = now;
            session.inputBits = 0;
            session.fastRTs = 0;
            session.slowRTs = 0;
            return metrics;
        }
    }

    /** One-way delay: the link's own delay plus the time this window's inputs took on the link. */
    private static float latencyMs(Session session) {
        return Integer.getInteger("streaming.link.delayMs", 10) + (float) session.inputBits / LINK_BITS_PER_MS;
    }

    static void setAudio(long handle, boolean enabled) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return;
        }
        synchronized (session) {
            if (session.audio == enabled) {
                return;
            }
            session.audio = enabled;
            session.audioSince = SystemClock.elapsedRealtime();
            if (session.status == OK) {
                callBridge(session, "onSettingChanged", StreamingSetting.class, StreamingSetting.initFromRaw(
                        SETTING_AUDIO, enabled, enabled ? null : "Disabled by client"));
            }
        }
    }

    static String getPeerId(long handle) {
        Session session = sSessions.get(handle);
        return session == null ? null : session.peerId;
    }

    static int sendGamePadState(long handle, int buttons, short leftTrigger, short rightTrigger,
                                int thumbLx, int thumbLy, int thumbRx, int thumbRy, int id) {
        Session session = sSessions.get(handle);
        if (session == null) {
            return -1;
        }
        synchronized (session) {
            if (session.status != OK || !session.interactive) {
                return -1;
            }
            long start = System.nanoTime();
            session.lastState = new int[]{id, buttons, leftTrigger, rightTrigger, thumbLx, thumbLy, thumbRx, thumbRy};
            session.inputBits += GAMEPAD_STATE_BITS;
            if (latencyMs(session) > POOR_LATENCY_MS) {
                session.slowRTs++;
            } else {
                session.fastRTs++;
            }
            session.applyMs = (System.nanoTime() - start) / 1e6f;
            return 0;
        }
    }

    static void disconnectGamePad(long handle, int id) {
        Session session = sSessions.get(handle);
        if (session != null) {
            synchronized (session) {
                if (session.lastState != null && session.lastState[0] == id) {
                    session.lastState = null;
                }
            }
        }
    }

    /** Claims of a token header.payload.signature whose payload is base64url JSON; null if malformed. */
    static StreamingTokenClaims decodeToken(String token) {
        JSONObject payload = payload(token);
        if (payload == null) {
            return null;
        }
        try {
            Constructor<StreamingTokenClaims> constructor = StreamingTokenClaims.class.getDeclaredConstructor(
                    long.class, long.class, String.class, String.class, String.class, String.class,
                    String.class, int.class, kotlin.jvm.internal.DefaultConstructorMarker.class);
            constructor.setAccessible(true);
            return constructor.newInstance(payload.getLong("iat"), payload.getLong("exp"),
                    payload.getString("inviteId"), payload.getString("hostPeerId"), payload.getString("name"),
                    payload.getString("applicationId"), payload.getString("spaceId"),
                    (int) payload.getLong("productId"), null);
        } catch (Exception e) {
            return null;
        }
    }

    private static JSONObject payload(String token) {
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3 || parts[0].isEmpty() || parts[2].isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING),
                    StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    static void sessionCreate(String ticket, String applicationId) {
        sTicket = ticket;
        sApplicationId = applicationId;
    }

    static void sessionDestroy() {
        sTicket = null;
        sApplicationId = null;
    }

    /** The ticket and application id of the open Ubiservices session, or null. */
    public static String[] ubiservicesSession() {
        String ticket = sTicket;
        return ticket == null ? null : new String[]{ticket, sApplicationId};
    }

    /** The host side: its player leaves (false) or comes back to (true) the game of the last stream. */
    public static void setHostInteractive(boolean interactive) {
        Session session = sCurrent;
        synchronized (session) {
            if (session.status == OK) {
                setInteractive(session, interactive);
            }
        }
    }

    /** The last gamepad state the host of the last stream received: {sdk device id, buttons, triggers, sticks}. */
    public static int[] lastGamePadState() {
        Session session = sCurrent;
        synchronized (session) {
            return session.lastState == null ? null : session.lastState.clone();
        }
    }

    private static void setInteractive(Session session, boolean interactive) {
        session.interactive = interactive;
        callBridge(session, "onNativeEvent", NativeStreamingEvent.class, NativeStreamingEvent.initFromRaw(
                interactive ? EVENT_INTERACTIVE : EVENT_NOT_INTERACTIVE, null));
    }

    /** Calls one of NativeBridge's private callbacks, as the native library does through JNI. */
    private static void callBridge(Session session, String name, Class<?> type, Object argument) {
        try {
            Method callback = session.bridge.getClass().getDeclaredMethod(name, type);
            callback.setAccessible(true);
            callback.invoke(session.bridge, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
