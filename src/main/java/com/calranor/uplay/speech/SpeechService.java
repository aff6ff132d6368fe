/*
 * Keeps one gRPC channel and stub, built by initialize, and at most one open streaming recognition
 * at a time. The calls go in order: initialize first, then startRecognizing, audio through
 * recognize, and finishRecognizing to end. The response observer's callbacks run on the channel's
 * threads and hand each result, error or completion to the main thread, where the listeners are
 * called in turn. The request stream and its observer are shared between the public methods and
 * the observer under the service's lock. ended clears them only while they still belong to the
 * recognition that finished.
 */
package com.calranor.uplay.speech;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.calranor.uplay.R;
import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechContext;
import com.google.cloud.speech.v1.SpeechGrpc;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.StreamingRecognitionConfig;
import com.google.cloud.speech.v1.StreamingRecognitionResult;
import com.google.cloud.speech.v1.StreamingRecognizeRequest;
import com.google.cloud.speech.v1.StreamingRecognizeResponse;
import com.google.protobuf.ByteString;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import io.grpc.ManagedChannel;
import io.grpc.Metadata;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.stub.MetadataUtils;
import io.grpc.stub.StreamObserver;

/**
 * A bound service that streams recorded audio to the cloud speech recognizer (gRPC streaming
 * recognition at the address of the setting speech_api_url, authorized by an API key) and reports
 * the partial and final texts to its listeners on the main thread.
 */
public class SpeechService extends Service
{
	public interface Listener
	{
		// text is the transcript since the last final result.
		void onSpeechRecognized(String text, boolean isFinal);
		/**
		 * Posted after the stream fails; by then the failed recognition has already been cleared
		 * from the service.
		 */
		void onSpeechError();
		/**
		 * Posted once the recognizer closes the stream, normally after finishRecognizing has ended
		 * the audio.
		 */
		void onSpeechCompleted();
	}

	/**
	 * Header the stub attaches to every call, carrying the API key given to initialize.
	 */
	private static final Metadata.Key<String> API_KEY = Metadata.Key.of("x-goog-api-key", Metadata.ASCII_STRING_MARSHALLER);

	private final IBinder m_binder = new SpeechBinder();
	/**
	 * Moves every listener call onto the main thread, whatever thread the responses arrive on.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	/**
	 * Read only inside runnables posted to the main thread, each of which iterates a copy, so a
	 * listener may remove itself during a callback.
	 */
	private final ArrayList<Listener> m_listeners = new ArrayList<>();

	private ManagedChannel m_channel = null;
	/**
	 * Null until initialize succeeds; startRecognizing does nothing while it is null.
	 */
	private SpeechGrpc.SpeechStub m_api = null;
	// The open recognition: its requests and the observer of its responses.
	private StreamObserver<StreamingRecognizeRequest> m_requests = null;
	/**
	 * Identifies the current recognition, so that a late end from an older observer does not clear
	 * a newer one.
	 */
	private StreamObserver<StreamingRecognizeResponse> m_responses = null;

	/**
	 * Unwraps the binder returned by onBind; any other IBinder type makes the cast throw
	 * ClassCastException.
	 */
	public static SpeechService from(IBinder binder)
	{
		return ((SpeechBinder) binder).getService();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return m_binder;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The channel exists only after initialize; shutdownNow cancels any call still open on it.
		if (m_channel != null)
		{
			m_channel.shutdownNow();
		}
	}

	/**
	 * Connects to the recognizer. https addresses use TLS with the given trust managers (null: the
	 * platform's).
	 */
	public void initialize(Context context, String apiKey, TrustManager[] trustManagers) throws NoSuchAlgorithmException, KeyManagementException
	{
		// Host and port come from the setting's URL; Uri.getPort gives -1 when the URL names no
		// port.
		Uri address = Uri.parse(context.getString(R.string.speech_api_url));
		OkHttpChannelBuilder builder = OkHttpChannelBuilder.forAddress(address.getHost(), address.getPort());
		if ("https".equals(address.getScheme()))
		{
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Null key managers and random source mean no client certificate and the default
			// SecureRandom; a null trust manager array falls back to the platform's trust store.
			sslContext.init(null, trustManagers, null);
			builder.sslSocketFactory(sslContext.getSocketFactory());
		}
		else
		{
			// Any scheme other than https, http included, sends unencrypted.
			builder.usePlaintext();
		}

		Metadata headers = new Metadata();
		// Without a key the header set stays empty and calls carry no key.
		if (apiKey != null)
		{
			headers.put(API_KEY, apiKey);
		}
		// Calling initialize again replaces the channel; the old one is shut down first so it does
		// not stay open beside the new one.
		if (m_channel != null)
		{
			m_channel.shutdownNow();
		}
		m_channel = builder.build();
		// The interceptor adds the headers to every call made through this stub.
		m_api = SpeechGrpc.newStub(m_channel).withInterceptors(MetadataUtils.newAttachHeadersInterceptor(headers));
	}

	public void addListener(Listener listener)
	{
		m_listeners.add(listener);
	}

	public void removeListener(Listener listener)
	{
		m_listeners.remove(listener);
	}

	/** Opens a recognition of 16-bit mono PCM audio; speechContext holds phrase hints. */
	public synchronized void startRecognizing(int sampleRate, ArrayList<String> speechContext)
	{
		// Before initialize there is no stub, so the call is ignored and isSpeechServiceStarted
		// stays false.
		if (m_api == null)
		{
			return;
		}
		// The language follows the device locale as a language tag, e.g. en-US for an English,
		// United States default.
		RecognitionConfig.Builder config = RecognitionConfig.newBuilder()
				.setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
				.setSampleRateHertz(sampleRate)
				.setLanguageCode(Locale.getDefault().toLanguageTag());
		// A null list sends no hints; an empty list still adds a context with no phrases.
		if (speechContext != null)
		{
			config.addSpeechContexts(SpeechContext.newBuilder().addAllPhrases(speechContext));
		}

		// A new observer per recognition, stored so its later callbacks can be matched against
		// m_responses.
		m_responses = new ResponseObserver();
		m_requests = m_api.streamingRecognize(m_responses);
		// The first request on the stream carries only the configuration, and audio requests
		// follow through recognize. Interim results are on, so listeners get non-final texts while
		// speech goes on.
		m_requests.onNext(StreamingRecognizeRequest.newBuilder()
				.setStreamingConfig(StreamingRecognitionConfig.newBuilder().setConfig(config).setInterimResults(true))
				.build());
	}

	/**
	 * Sends the first size bytes of data as one audio request, copied, so the caller may reuse its
	 * buffer; with no open recognition the audio is dropped.
	 */
	public synchronized void recognize(byte[] data, int size)
	{
		if (m_requests != null)
		{
			m_requests.onNext(StreamingRecognizeRequest.newBuilder().setAudioContent(ByteString.copyFrom(data, 0, size)).build());
		}
	}

	/** Ends the audio; the recognizer then sends its final result and completes. */
	public synchronized void finishRecognizing()
	{
		// Clears the stream at once, so later recognize calls are dropped while the recognizer
		// still delivers its last results to the old observer.
		if (m_requests != null)
		{
			m_requests.onCompleted();
			m_requests = null;
			m_responses = null;
		}
	}

	/**
	 * True from startRecognizing until finishRecognizing, an error or the completion of the
	 * current stream.
	 */
	public synchronized boolean isSpeechServiceStarted()
	{
		return m_requests != null;
	}

	/**
	 * Called on the response thread; synchronized with the public methods so the check and the
	 * clear happen as one step.
	 */
	private synchronized void ended(StreamObserver<StreamingRecognizeResponse> responses)
	{
		// Only the current observer may clear. For example, if one recognition was finished and a
		// new one started before the old stream's completion arrived, the old observer's call
		// leaves the new one open.
		if (m_responses == responses)
		{
			m_requests = null;
			m_responses = null;
		}
	}

	private class ResponseObserver implements StreamObserver<StreamingRecognizeResponse>
	{
		@Override
		public void onNext(StreamingRecognizeResponse response)
		{
			// One response can hold several results; each is posted separately, in order.
			for (StreamingRecognitionResult result : response.getResultsList())
			{
				// Only the first alternative is reported; results without alternatives are
				// skipped.
				if (result.getAlternativesCount() > 0)
				{
					SpeechRecognitionAlternative alternative = result.getAlternatives(0);
					final String text = alternative.getTranscript();
					final boolean isFinal = result.getIsFinal();
					m_handler.post(() -> {
						for (Listener listener : new ArrayList<>(m_listeners))
						{
							listener.onSpeechRecognized(text, isFinal);
						}
					});
				}
			}
		}

		@Override
		public void onError(Throwable t)
		{
			// Clears the state before notifying, so a listener can start a new recognition from
			// its callback.
			ended(this);
			m_handler.post(() -> {
				for (Listener listener : new ArrayList<>(m_listeners))
				{
					listener.onSpeechError();
				}
			});
		}

		@Override
		public void onCompleted()
		{
			ended(this);
			m_handler.post(() -> {
				for (Listener listener : new ArrayList<>(m_listeners))
				{
					listener.onSpeechCompleted();
				}
			});
		}
	}

	/**
	 * Lets a client bound in the same process reach the service object through from.
	 */
	private class SpeechBinder extends Binder
	{
		SpeechService getService()
		{
			return SpeechService.this;
		}
	}
}
