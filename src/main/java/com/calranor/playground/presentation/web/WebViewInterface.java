package com.calranor.playground.presentation.web;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calranor.playground.EventHandlerInterface;
import com.calranor.playground.Facade;
import com.calranor.playground.Flows;
import com.calranor.playground.SessionInfo;
import com.calranor.playground.presentation.PlaygroundManager;

import org.json.JSONObject;

/**
 * This class is used to define the interface between developers javascript in the WebView and the Playground
 *
 */
public class WebViewInterface {
	public interface JavascriptExecuter
	{
		void runJavascript(String script);
	}

	protected Activity m_activity = null;
	protected String m_launchAuthenticationCallback = null;
	protected String m_launchFriendsCallback = null;
	protected String m_checkAuthenticationCallback = null;
	protected String m_logoutCallback = null;
	protected boolean m_autoLoginFinished = false;

	JavascriptExecuter m_jsExecuter = null;
	
	public WebViewInterface(Context context) {
		m_activity = (Activity)context;
	}

	public void close() {
	}
	
	/**
	 * Get if the client is authenticated, runs the callback with the following JSON object:
	 * {
	 * 		ticket: "ticket",
	 * 		sessionId: "sessionId",
	 * 		userId: "userId",
	 * 		nameOnPlatform: "nameOnPlatform",
	 * 		environment: "environmentName",
	 * 		serverTime: "serverTimeInISO_8601",
	 * 		timeStamp: 0
	 * }
	 * or with an empty JSON object when the client is not authenticated.
	 * @param onFinishCallback Callback to invoke with the session information
	 */
	public void checkAuthentication(String onFinishCallback){
		Log.i("Playground", "js is invoking checkAuthentication");
		m_checkAuthenticationCallback = onFinishCallback;
		checkAuthenticationImpl();
	}
	
	/**
	 * Sends an event to the Playground analytics client
	 * @param name Event name to send
	 * @param jsonString JSON representation of the event
	 */
	public void sendEvent(final String name, final String jsonString){
		Log.i("Playground", "js is invoking sendEvent");
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Facade facade = PlaygroundManager.getFacade();
				facade.GetAnalyticsClient().SendEvent(name, jsonString);
			}
		});
	}

	protected String getSessionInfo() {
		String session = null;
		Facade facade = PlaygroundManager.getFacade();
		if(facade.GetAuthenticationClient().IsAuthenticated())
		{
			SessionInfo sessionInfo = facade.GetAuthenticationClient().GetSessionInfo();

			try
			{
				JSONObject jsonObject = new JSONObject("{}");
				jsonObject.put("ticket", sessionInfo.GetTicket());
				jsonObject.put("sessionId", sessionInfo.GetSessionId());
				jsonObject.put("userId", sessionInfo.GetUserId().GetString());
				jsonObject.put("nameOnPlatform", sessionInfo.GetNameOnPlatform());
				jsonObject.put("environment", sessionInfo.GetEnvironmentName());
				jsonObject.put("serverTime", sessionInfo.GetEstimatedServerTimeISO8601());
				jsonObject.put("timeStamp", 0);
				session = jsonObject.toString();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return session;

	}
	protected void checkAuthenticationImpl() {
		String session = getSessionInfo();
		if(session != null) {
			invokeCallback(m_checkAuthenticationCallback, session);
		}
		else{
			// Not authenticated: answer only once no authentication flow is pending
			if(m_autoLoginFinished || !PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning()) {
				invokeCallback(m_checkAuthenticationCallback);
			}
		}
	}
	
	public void invokeCallback(String callbackScript) {
		invokeCallback(callbackScript, "{}");
	}
		
	public void invokeCallback(final String callbackScript, final String param) {
		if(callbackScript != null) {
			m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String resultScript = callbackScript.replace("{result}", param);
					if(m_jsExecuter != null)
					{
						Log.i("Playground", "Executing javascript -- " + callbackScript);
						m_jsExecuter.runJavascript("javascript: " + resultScript);
					}
					else
					{
						Log.e("Playground", "No javascript executer is set!" );
					}
				}
			});
		}
	}
	
	public void setJavascriptExecuter(JavascriptExecuter executer) {
		m_jsExecuter = executer;
	}
	
	public class WebViewInterfaceEventHandler extends EventHandlerInterface {

		@Override
		public void OnFlowClosed(Flows flow, boolean flowClosedOnHardwareBackButton) {
			switch(flow)
			{
			case kAuthenticationFlow:
				if(!m_autoLoginFinished) {
					m_autoLoginFinished = true;
					if(m_checkAuthenticationCallback != null) {
						checkAuthenticationImpl();
						m_checkAuthenticationCallback = null;
					}
				}
				break;
			default:
				break;
			}
		}
		
	}
}
