/*
 * Shared helpers for the streaming tests. Constructing the class builds MainActivity from the
 * launcher intent and fetches StreamingModule from its React context. start() calls
 * startStreamingSession with a token from token() and the map from params(), then builds the
 * StreamingActivity from the intent the host started. It waits until the view model has a client
 * or the activity is finishing. createSurface() and connect() hand a surface to the stream view's
 * callbacks and advance the looper, and await() polls a condition while running the main looper.
 */
package com.calranor.streaming;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Base64;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.calranor.streaming.viewmodel.StreamingViewModel;
import com.calranor.uplay.MainActivity;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.Promise;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does and a stream as its JavaScript does. */
class StreamTestSupport {
    /**
     * params() always sends this id, while start() takes the token's application id on its own, so
     * a token can name another application.
     */
    static final String APP_ID = "app-1";
    final MainActivity main;
    final StreamingModule module;

    StreamTestSupport() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        module = main.getReactContext().getNativeModule(StreamingModule.class);
    }

    /**
     * Counts every settle call and keeps the last resolved value, or the last rejection code and
     * message.
     */
    static class RecordingPromise implements Promise {
        int settled;
        Object value;
        String code;
        String message;

        @Override
        public void resolve(Object value) {
            settled++;
            this.value = value;
        }

        @Override
        public void reject(String code, String message) {
            settled++;
            this.code = code;
            this.message = message;
        }
    }

    static String token(String applicationId, long expiration) throws Exception {
        // iat and exp go in as given, and the claim names are the ones the streaming code reads
        // from an invitation token.
        JSONObject claims = new JSONObject().put("iat", 1700000000L).put("exp", expiration)
                .put("inviteId", "invite-7").put("hostPeerId", "host-3").put("name", "Alex")
                .put("applicationId", applicationId).put("spaceId", "space-2").put("productId", 42);
        // URL-safe alphabet, no line breaks and no padding, the encoding JSON Web Tokens use for
        // their segments.
        int flags = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
        // Three dot-separated segments: the encoded header, the encoded claims, and a fixed last
        // segment that is not derived from either.
        return Base64.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8), flags) + "."
                + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8), flags) + ".c2ln";
    }

    static JavaOnlyMap params(String token, String env) {
        return JavaOnlyMap.of("invitationToken", token, "authTicket", "ticket-1", "applicationId", APP_ID,
                "spaceId", "space-2", "env", env);
    }

    /** startStreamingSession with a token of the given application, then the stream screen it opens. */
    StreamingActivity start(Promise promise, String tokenApplicationId) throws Exception {
        module.startStreamingSession(params(token(tokenApplicationId, 4102444800L), "DEV"), promise);
        // The stream screen intent that startStreamingSession started from the host.
        Intent intent = shadowOf(main).getNextStartedActivity();
        StreamingActivity stream = Robolectric.buildActivity(StreamingActivity.class, intent).setup().get();
        StreamingViewModel viewModel = new ViewModelProvider(stream).get(StreamingViewModel.class);
        // Returns in both cases, whether a client was made or the session was refused and the
        // activity finished.
        await(() -> viewModel.getStreamingClient() != null || stream.isFinishing());
        return stream;
    }

    /** Android creates the stream view's surface; the first status read finds the host connecting. */
    static void createSurface(StreamingActivity stream) {
        ViewGroup streamingView = (ViewGroup) stream.findViewById(R.id.overlayView).getParent();
        SurfaceView surfaceView = (SurfaceView) streamingView.getChildAt(0);
        // The Surface wraps a SurfaceTexture with texture name 0.
        Surface surface = new Surface(new SurfaceTexture(0));
        // A proxy holder in which only getSurface answers; every other method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : null);
        // Each callback registered on the surface view's fake holder is told the proxy's surface
        // was created, as Android would do.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        idle();
    }

    /** A surface and one more status poll: the host has answered and the stream runs. */
    static void connect(StreamingActivity stream) {
        createSurface(stream);
        idleFor(1000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (the client is made on another thread). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 tries 10 ms apart, about five seconds plus looper time; the final assert fails
        // the test if the condition never holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Runs the main looper on each try, so work posted from the background thread lands
            // before the condition is checked again.
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
