// Stand-in for the cloud speech recognizer that SpeechService streams audio to: a gRPC server for
// the served speech API's StreamingRecognize on 127.0.0.1, at the port of the address it is given
// (the app's setting speech_api_url). Calls must carry an API key (header x-goog-api-key) that the
// run gave the server; others are refused with PERMISSION_DENIED.
//
// It recognizes "tone speech": the 16-bit mono PCM audio at the configured sample rate is cut into
// 20 ms windows; a quiet window (root mean square under 500) is a gap, a loud one is the character
// whose tone is strongest in it (Goertzel): character i of "abcdefghijklmnopqrstuvwxyz " is a sine
// of 500 + 100 * i Hz, each character lasting 100 ms, so a run of windows of one tone gives
// round(length / 100 ms) characters (at least one). Interim results (the text of the audio so far)
// follow each chunk that changes it; when the client ends the audio a final result with the whole
// text follows and the call completes.
package standin;

import com.google.cloud.speech.v1.SpeechGrpc;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;

import io.grpc.InsecureServerCredentials;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Set;

public final class SpeechServer extends SpeechGrpc.SpeechImplBase implements ServerInterceptor {
    public static final String ALPHABET = "abcdefghijklmnopqrstuvwxyz ";
    public static final int BASE_HZ = 500;
    public static final int STEP_HZ = 100;
    public static final int CHARACTER_MILLIS = 100;
    private static final int WINDOW_MILLIS = 20;
    private static final double QUIET = 500;
    private static final Metadata.Key<String> API_KEY = Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER);

    private final Set<String> mApiKeys;
    private final Server mServer;

    public SpeechServer(String address, Set<String> apiKeys) throws IOException {
        mApiKeys = apiKeys;
        mServer = OkHttpServerBuilder
                .forPort(new InetSocketAddress("127.0.0.1", URI.create(address).getPort()), InsecureServerCredentials.create())
                .addService(ServerInterceptors.intercept(this, this))
                .build()
                .start();
    }

    public void stop() {
        mServer.shutdownNow();
    }

    @Override
    public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(ServerCall<ReqT, RespT> call, Metadata headers,
            ServerCallHandler<ReqT, RespT> next) {
        if (!mApiKeys.contains(headers.get(API_KEY))) {
            call.close(Status.PERMISSION_DENIED.withDescription("API key not valid"), new Metadata());
            return new ServerCall.Listener<ReqT>() {};
        }
        return next.startCall(call, headers);
    }

    @Override
    public StreamObserver<StreamingRecognizeRequest> streamingRecognize(final StreamObserver<StreamingRecognizeResponse> responses) {
        return new StreamObserver<StreamingRecognizeRequest>() {
            private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
            private StreamingRecognitionConfig mConfig;
            private String mText = "";
            private boolean mClosed;

            @Override
            public void onNext(StreamingRecognizeRequest request) {
                if (mClosed) {
                    return;
                }
                if (request.hasStreamingConfig()) {
                    mConfig = request.getStreamingConfig();
                    return;
                }
                if (mConfig == null || mConfig.getConfig().getSampleRateHertz() <= 0) {
                    mClosed = true;
                    responses.onError(Status.INVALID_ARGUMENT.withDescription("a streaming config with a sample rate comes first").asRuntimeException());
                    return;
                }
                byte[] audio = request.getAudioContent().toByteArray();
                mAudio.write(audio, 0, audio.length);
                String text = decode(mAudio.toByteArray(), mConfig.getConfig().getSampleRateHertz());
                if (mConfig.getInterimResults() && !text.equals(mText)) {
                    mText = text;
                    responses.onNext(response(text, false));
                }
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCompleted() {
                if (mClosed) {
                    return;
                }
                String text = mConfig == null ? "" : decode(mAudio.toByteArray(), mConfig.getConfig().getSampleRateHertz()).trim();
                if (!text.isEmpty()) {
                    responses.onNext(response(text, true));
                }
                responses.onCompleted();
            }
        };
    }

    private static StreamingRecognizeResponse response(String text, boolean isFinal) {
        return StreamingRecognizeResponse.newBuilder()
                .addResults(StreamingRecognitionResult.newBuilder()
                        .addAlternatives(SpeechRecognitionAlternative.newBuilder().setTranscript(text))
                        .setIsFinal(isFinal))
                .build();
    }

    /** The text of 16-bit little-endian mono PCM audio in tone speech. */
    static String decode(byte[] pcm, int sampleRate) {
        int window = sampleRate * WINDOW_MILLIS / 1000;
        double[] samples = new double[pcm.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
        }
        StringBuilder text = new StringBuilder();
        int symbol = -1;
        int run = 0;
        for (int start = 0; start + window <= samples.length; start += window) {
            int next = symbol(samples, start, window, sampleRate);
            if (next != symbol) {
                append(text, symbol, run);
                symbol = next;
                run = 0;
            }
            run++;
        }
        append(text, symbol, run);
        return text.toString();
    }

    private static void append(StringBuilder text, int symbol, int run) {
        if (symbol >= 0) {
            int count = Math.max(1, Math.round(run * WINDOW_MILLIS / (float) CHARACTER_MILLIS));
            for (int i = 0; i < count; i++) {
                text.append(ALPHABET.charAt(symbol));
            }
        }
    }

    /** The character whose tone is strongest in the window, or -1 for a quiet window. */
    private static int symbol(double[] samples, int start, int length, int sampleRate) {
        double energy = 0;
        for (int i = start; i < start + length; i++) {
            energy += samples[i] * samples[i];
        }
        if (Math.sqrt(energy / length) < QUIET) {
            return -1;
        }
        int best = -1;
        double bestPower = 0;
        for (int c = 0; c < ALPHABET.length(); c++) {
            double coefficient = 2 * Math.cos(2 * Math.PI * (BASE_HZ + STEP_HZ * c) / sampleRate);
            double s1 = 0;
            double s2 = 0;
            for (int i = start; i < start + length; i++) {
                double s0 = samples[i] + coefficient * s1 - s2;
                s2 = s1;
                s1 = s0;
            }
            double power = s1 * s1 + s2 * s2 - coefficient * s1 * s2;
            if (power > bestPower) {
                bestPower = power;
                best = c;
            }
        }
        return best;
    }
}
