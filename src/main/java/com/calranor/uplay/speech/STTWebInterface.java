/*
 * Lets a web page drive speech-to-text. initialize parses the speech context and binds
 * SpeechService; startListening vibrates, plays a start sound when media volume is up and starts a
 * VoiceRecorder, whose callbacks feed audio into the service. The speech listener accumulates
 * final results and reports interim text, completion or errors to the page through
 * WebViewInterface.invokeCallback with the most recently passed callback name. m_isListening gates
 * the recorder callbacks and completion, so they do nothing once stopListening or an error clears
 * it.
 */
package com.calranor.uplay.speech;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;

import com.calranor.playground.presentation.web.WebViewInterface;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class STTWebInterface
{
	
	private WebViewInterface m_webViewInterface		    =  null;
	private Context m_context						    =  null;
	private Activity m_activity						    = null;
	
	// Sound playback
	private MediaPlayer  m_mediaPlayer					=  null;
	/**
	 * Opened once in the constructor and closed only in stopService.
	 */
	private AssetFileDescriptor  m_assetStartSoundDescriptor		= null;
	private AssetFileDescriptor m_assetCancelSoundDescriptor		= null;
	
	// VoiceRecognition
	private VoiceRecorder m_voiceRecorder				= null;

	private SpeechService m_speechService				= null;
	private String m_speechServiceKey				    = null;
	private String m_jsCallBack						    = null;

	/**
	 * True from startListening until completion, error or stopListening; startListening while it
	 * is true is ignored.
	 */
	private Boolean m_isListening					    = false;
	/**
	 * Phrase list from initialize, passed to startRecognizing; stays null if no valid array was
	 * ever given.
	 */
	private	ArrayList<String> m_speechContext			= null;

	/**
	 * Start time of recognition, read by sendTracking to compute the speech length.
	 */
	private long m_recordingTime 		= 0;


	public STTWebInterface(Context context, WebViewInterface webInterface){
		super();
		
		m_context	= context;
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		m_activity	= (Activity) context;
		m_webViewInterface	= webInterface;
		
		// Each name carries its own resource type; a name that does not resolve gives ID 0, and
		// openRawResourceFd then throws.
		m_assetStartSoundDescriptor	= m_context.getResources().openRawResourceFd(getResourceIdByName("raw/start"));
		m_assetCancelSoundDescriptor= m_context.getResources().openRawResourceFd(getResourceIdByName("raw/cancel"));

	}

	public void initialize(String speechContext, String serviceKey, String callback)
	{
		// The phrase list is parsed before binding so it is ready when recognition starts.
		setSpeechContext(speechContext);

		m_speechServiceKey = serviceKey;
		m_jsCallBack = callback;
		// The callback stored above receives the connection result from onServiceConnected.
		startService();
	}

	public void startListening(String callback)
	{
		if(!m_isListening)
		{
			m_jsCallBack = callback;
			m_isListening = true;

			Vibrator vibrator = (Vibrator)m_activity.getSystemService(Context.VIBRATOR_SERVICE);
			// A 100 ms vibration as feedback before recording starts.
			vibrator.vibrate(100);
			startListeningProcess();
		}
	}

	public void stopListening(){
		// The cancel sound plays only when media volume is above zero.
		if(checkAudioVolume()){
			if(m_assetCancelSoundDescriptor!=null) {
				playSound(m_assetCancelSoundDescriptor);
			}
		}

		m_isListening = false;
		stopVoiceRecorder();
		if (m_speechService != null) {
			// m_isListening is already false, so an onSpeechCompleted arriving after this sends
			// nothing to the page.
			m_speechService.finishRecognizing();
		}
	}

	public void startService(){
		if(m_activity != null){
			// Binding is asynchronous: m_speechService stays null until onServiceConnected, and
			// until then the recorder callbacks forward nothing.
			m_activity.bindService(new Intent(m_context, SpeechService.class), m_serviceConnection, Context.BIND_AUTO_CREATE);
		} else {
			m_webViewInterface.invokeCallback( m_jsCallBack,  getErrorResponse("error","speech","Activity is not available").toString());
		}
	}

	public void stopService()
	{
		stopVoiceRecorder();

		if (m_speechService != null)
		{
			// The listener is removed before unbinding so it is not left registered with the
			// service.
			m_speechService.removeListener(m_speechServiceListener);
		}

		if(m_activity!=null)
		{
			m_activity.unbindService(m_serviceConnection);
		}

		m_speechService = null;

		// The descriptors are opened only in the constructor, so this object cannot replay its
		// sounds after this call.
		try {
			m_assetStartSoundDescriptor.close();
			m_assetCancelSoundDescriptor.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void startVoiceRecorder()
	{
		// Any running recorder is stopped first so only one records at a time.
		if (m_voiceRecorder != null)
		{
			m_voiceRecorder.stop();
		}

		m_isListening = true;
		m_voiceRecorder = new VoiceRecorder(m_voiceCallback);
		m_voiceRecorder.start();
	}

	private void stopVoiceRecorder()
	{
		if (m_voiceRecorder != null)
		{
			m_voiceRecorder.stop();
			m_voiceRecorder = null;
		}
	}
	
	private void startListeningProcess(){
		// Both branches start recording; volume only decides whether the start sound plays first.
		if(checkAudioVolume()) {
			if(m_assetStartSoundDescriptor!=null) {
				playSound(m_assetStartSoundDescriptor);
			}

			startVoiceRecorder();
		}
		else {
			startVoiceRecorder();
		}
	}

	private void playSound(AssetFileDescriptor afd)
	{
		// Each call releases any earlier player and replaces m_mediaPlayer. It is released on
		// completion or error.
		if (m_mediaPlayer != null)
			m_mediaPlayer.release();
		m_mediaPlayer = new MediaPlayer();
		// Returning false from onError makes MediaPlayer also call the completion listener, whose
		// stopPlayingSound then finds the player already null.
		m_mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra){
				stopPlayingSound();
				return false;
			}
		});

		m_mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				stopPlayingSound();
			}
		});

		try {
			// The descriptor's offset and length select the raw resource inside the packaged file.
			m_mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			m_mediaPlayer.prepareAsync();
			m_mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
			public void onPrepared(MediaPlayer mp){
					mp.start();
				}
			});
		} catch (IOException ex) {
			// A setup failure is reported to the page with module "sound".
			m_webViewInterface.invokeCallback( m_jsCallBack,  getErrorResponse("error","sound","sound failed").toString());
		}
	}

	private boolean checkAudioVolume(){
		AudioManager audioManager = (AudioManager) m_context.getSystemService(Context.AUDIO_SERVICE);
		// Only STREAM_MUSIC volume counts; 0 suppresses both start and cancel sounds.
		int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		 if( currentVolume > 0){
		     return true;
		 }
		 
		 return false;
	}

	
	 /**
	  * Reached from both player listeners; the null check makes a second call do nothing.
	  */
	 private void stopPlayingSound(){
	        if (m_mediaPlayer != null) {
	        	m_mediaPlayer.stop();
	        	m_mediaPlayer.reset();
	        	m_mediaPlayer.release();
	            m_mediaPlayer = null;
	        }
	    }
	

	private int getResourceIdByName(String name){
		return m_context.getResources().getIdentifier(name, "id", m_activity.getPackageName());
	}

	/**
	 * Status and state are added only when non-empty, while response is always present, as "" when
	 * null or empty; getResponse("success", null, null) gives {"status":"success","response":""}.
	 */
	protected JSONObject getResponse(String status, String state, String response){
		JSONObject result	= new JSONObject();

		try {
			if (status != null && !status.isEmpty()){
				result.put("status",status);
			}
			if (state != null && !state.isEmpty()){
				result.put("state",state);
			}
			result.put("response",(response != null && !response.isEmpty()) ? response : "");
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Each key is added only when its value is non-empty, so all-null arguments give {}.
	 */
	protected JSONObject getErrorResponse(String status, String module, String errorMessage)
	{
		JSONObject result = new JSONObject();

		try {
			if (status != null && !status.isEmpty())
			{
				result.put("status", status);
			}

			if (module != null && !module.isEmpty())
			{
				result.put("module", module);
			}

			if (errorMessage != null && !errorMessage.isEmpty())
			{
				result.put("errorMessage", errorMessage);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Expects a JSON array of strings: ["yes","no"] gives the list [yes, no]. Input that is not an
	 * array is caught and leaves the previous list in place.
	 */
	protected void setSpeechContext(String json)
	{
		try {
			JSONArray list = new JSONArray(json);
			ArrayList<String> listData = new ArrayList<>();

			if (list != null)
			{
				for (int i = 0; i < list.length(); i++)
				{
					listData.add(list.getString(i));
				}
			}
			m_speechContext = listData;

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	// Callback for starting and stopping speech recognition
	private final VoiceRecorder.Callback m_voiceCallback = new VoiceRecorder.Callback() {

		@Override
		public void onVoiceStart() {
			// Recognition starts only once the service is bound and while listening; the timestamp
			// feeds sendTracking.
			if (m_speechService != null) {
				if(m_isListening)
				{
					m_recordingTime = System.currentTimeMillis();
					m_speechService.startRecognizing(m_voiceRecorder.getSampleRate(),m_speechContext);
				}
			}
		}

		@Override
		public void onVoice(byte[] data, int size, boolean hasVoice) {
			if (m_speechService != null) {
				// Chunks without voice are not sent to the service.
				if(m_isListening && hasVoice)
				{
					m_speechService.recognize(data, size);
				}
			}
		}

		@Override
		public void onVoiceEnd(byte[] data) {
			if (m_speechService != null) {
				if(m_isListening) {
					// Empty audio with no recognition started means nothing was said, so
					// completion is raised directly and the page gets a complete response with
					// empty text.
					if (data.length == 0 && !m_speechService.isSpeechServiceStarted()) {
						//User didn't speak anything
						m_speechServiceListener.onSpeechCompleted();
					} else{
						m_speechService.finishRecognizing();
					}
				}
			}
			// Runs whatever the service or listening state, so each utterance ends recording and
			// another startListening is needed for the next.
			stopVoiceRecorder();
		}
	};

	// Callback for speech recognition
	private final SpeechService.Listener m_speechServiceListener = new SpeechService.Listener() {

		// m_stableResult joins the final results; m_interimResult is that plus the latest partial.
		// Final "hello " then partial "wor" gives "hello wor", and a final "world" makes both
		// "hello world".
		private String m_stableResult = "";
		private String m_interimResult = "";

		public void resetStrings(){
			m_stableResult = "";
			m_interimResult = "";
		}

		@Override

		public void onSpeechRecognized(final String text, final boolean isFinal)
		{
			m_interimResult = m_stableResult + text;

			if (isFinal) {
				m_stableResult = m_interimResult;
			}

			if(m_jsCallBack != null)
			{
				m_webViewInterface.invokeCallback( m_jsCallBack,  getResponse("success", "processing", m_interimResult).toString());
			}
		}

		@Override
		public void onSpeechError()
		{
			stopVoiceRecorder();
			if(m_jsCallBack != null){
				m_isListening = false;
				sendTracking("error");
				m_webViewInterface.invokeCallback( m_jsCallBack,  getErrorResponse("error","speech","Speech recognition error").toString());
			}
			// Strings are reset whether or not a callback exists, so the next session starts
			// empty.
			resetStrings();
		}

		@Override
		public void onSpeechCompleted()
		{
			// The m_isListening check forwards one completion per session; later calls only reset
			// the strings.
			if(m_jsCallBack != null && m_isListening)
			{
				m_isListening = false;
				sendTracking("success");
				m_webViewInterface.invokeCallback( m_jsCallBack,  getResponse("success", "complete", m_interimResult).toString());
			}
			resetStrings();
		}
	};

	// Callback for service initialization
	private final ServiceConnection m_serviceConnection = new ServiceConnection(){
		@Override
		public void onServiceConnected(ComponentName componentName,	IBinder binder){

			m_speechService = SpeechService.from(binder);

			try
			{
				// On either caught exception the listener is not added and the page receives no
				// callback.
				m_speechService.initialize(m_activity,m_speechServiceKey, null);
				m_speechService.addListener(m_speechServiceListener);

				// Success with no state and an empty response tells the page the service is ready.
				m_webViewInterface.invokeCallback( m_jsCallBack,  getResponse("success", null, null).toString());
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void onServiceDisconnected(ComponentName componentName)
		{
			if (m_speechService != null)
			{
				m_speechService.removeListener(m_speechServiceListener);
			}
			
			// With the service cleared, recorder callbacks stop forwarding audio until it is bound
			// again.
			m_speechService = null;
		}
	};

	private void sendTracking( String stateResult)
	{
		JSONObject tracking = new JSONObject();
		try
		{
			tracking.put("action", "vocal.query");

			long delta = System.currentTimeMillis() - m_recordingTime;
			// Floating division keeps fractions: 2500 ms since onVoiceStart gives 2.5 seconds.
			float speechLength = Double.valueOf(delta/1000.).floatValue();

			tracking.put("speechLength",speechLength);
			if(stateResult != null && !stateResult.isEmpty())
			{
				tracking.put("speechResult", stateResult);
			}

			// Tracking goes out as a "speechResult" event rather than through the page callback.
			m_webViewInterface.sendEvent("speechResult", tracking.toString());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
