/*
 * Bridges a web page's JavaScript to the native Facade. The js-callable methods launch or close
 * flows, log out, report version info, bind analytics and push callbacks, and send HTTP requests,
 * storing the js function names they receive. Results reach the page through invokeCallback,
 * either from the nested event handler (which receives logout, flow, hardware-back and push
 * events) or from per-request HTTP callback objects. A Handler on the main looper runs update
 * every m_deltaTime ms until close clears the event handler. update reports failed logouts, drops
 * finished HTTP callbacks and flushes a buffered push payload.
 */
package com.calranor.playground.presentation.web;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.EventHandlerInterface;
import com.calranor.playground.Facade;
import com.calranor.playground.Flows;
import com.calranor.playground.FriendsFlowExternalCallback;
import com.calranor.playground.FriendsStartPage;
import com.calranor.playground.FutureVoid;
import com.calranor.playground.HttpClientInterface;
import com.calranor.playground.HttpResponseExternalCallback;
import com.calranor.playground.presentation.PlaygroundManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MainWebViewInterface extends WebViewInterface
{
	//---------------------------------------------------------------------//
	// Members
	//---------------------------------------------------------------------//
	String m_eventCallback = null;
	
	/**
	 * Js function run when the friends flow is left by hardware back; set by launchFriends and
	 * cleared when that flow closes.
	 */
	String m_friendsHardwareBackCallback	= null;
	Boolean m_friendsHardwareBackPressed	= false;

	/**
	 * Set by bindPushNotificationCallback; while it is null, incoming payloads are buffered in
	 * m_notificationPayload instead of delivered.
	 */
	String m_notificationCallback = null;
	/**
	 * Only the latest early payload is kept, since each new one overwrites it; update delivers it
	 * once a callback is bound and then clears it.
	 */
	String m_notificationPayload = null;
	
	AnalyticsHook m_analyticsHook = null;
	EventHandlerInterface m_eventHandlerInterface = null;
	
	HttpClientInterface m_httpClientInterface = null; 
	/**
	 * Keeps each in-flight HTTP callback referenced until it reports finished; add and clear are
	 * synchronized by the wrapper, and update locks the list explicitly while iterating, as a
	 * synchronizedList requires.
	 */
	List<HttpResponseExternalCallback>	m_httpCallbacks = Collections.synchronizedList(new ArrayList<HttpResponseExternalCallback>());
	
	protected Handler m_handler = null;
	/**
	 * Polling period in milliseconds for update; 16 ms gives roughly 60 runs per second.
	 */
	protected int 	  m_deltaTime = 16;
	
	/**
	 * Pending logout result: update checks it for failure, and onLogoutSucceeded deletes and
	 * clears it.
	 */
	FutureVoid m_futureLogout;

	public MainWebViewInterface(Context context)
	{
		super(context);
		m_eventHandlerInterface = new MainWebViewInterfaceEventHandler();
		Facade facade = PlaygroundManager.getFacade();
		// Registered for the lifetime of this object and unregistered in close.
		facade.GetEventsClient().RegisterEventCallback(m_eventHandlerInterface);
		
		m_httpClientInterface = facade.GetHttpClient();
		
		m_logoutCallback = null;
		
		// Bound to the main looper, so update and every js callback it fires run on the UI thread.
		m_handler = new Handler(context.getMainLooper()); 
		m_handler.postDelayed(new Runnable() {
			public void run() {
				// The loop ends once close nulls the handler field, because the runnable stops
				// reposting itself; a tick already queued only runs this check.
				if(m_eventHandlerInterface != null)
				{
					update();
					m_handler.postDelayed(this, m_deltaTime);
				}
		}}, m_deltaTime);
	}
	
	@Override
	public void close()
	{
		super.close();
		
		//---------------------------------------------------------------------//
		// Unregister EventHandlerInterface
		//---------------------------------------------------------------------//
		Log.i("Playground", "closing MainWebViewInterface");
		if (m_eventHandlerInterface != null)
		{
			Facade facade = PlaygroundManager.getFacade();
			facade.GetEventsClient().UnregisterEventCallback(m_eventHandlerInterface);
			// Nulling after delete makes a second close skip this block.
			m_eventHandlerInterface.delete();
			m_eventHandlerInterface = null;
		}
		
		if (m_analyticsHook != null)
		{
			m_analyticsHook.delete();
			m_analyticsHook = null;
		}
		
		// Drops the references to pending HTTP callbacks, so update no longer tracks them.
		m_httpCallbacks.clear();
	}
	
	//---------------------------------------------------------------------//
	// Methods available to the js
	//---------------------------------------------------------------------//
	public void launchFriends(final String onMenuCallback, final String onHardwareBackCallback, final String startPage, final FriendsFlowExternalCallback friendsFlowExternalCallback)
	{
		Log.i("Playground", "js is invoking launchFriends");
		// Both callbacks are stored before the flow starts, so the closing and hardware-back
		// events can find them.
		m_launchFriendsCallback 	= onMenuCallback;
		m_friendsHardwareBackCallback = onHardwareBackCallback;
		m_friendsHardwareBackPressed = false;
		
		m_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A null or unrecognised startPage falls back to kAllFriends; equals is
				// case-sensitive, so "suggestions" also falls back.
				FriendsStartPage startPageEnum = FriendsStartPage.kAllFriends;
				if (startPage != null)
				{
					if (startPage.equals("AllFriends"))
					{
						startPageEnum = FriendsStartPage.kAllFriends;
					}
					else if (startPage.equals("Requests"))
					{
						startPageEnum = FriendsStartPage.kRequests;
					}
					else if (startPage.equals("Suggestions"))
					{
						startPageEnum = FriendsStartPage.kSuggestions;
					}
				}
				Facade facade = PlaygroundManager.getFacade();
				facade.GetFlowsClient().LaunchFriendsFlow(true, false, startPageEnum, friendsFlowExternalCallback);
			}
		});
	}
	public void closeFriends()
	{
		Log.i("Playground", "js is invoking closeFriends");
		m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Facade facade = PlaygroundManager.getFacade();
				// Closes every open flow, not only the friends flow.
				facade.GetFlowsClient().CloseAllFlows();
			}
		});
	}

	public void friendsGoToRootView()
	{
		Log.i("Playground", "js is invoking friendsGoToRootView");
		m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				Facade facade = PlaygroundManager.getFacade();
				facade.GetFlowsClient().FriendsGoToRootView();
			}
		});
	}
	
	public void logout(String onFinishCallback)
	{
		Log.i("Playground", "js is invoking logout");
		Facade facade = PlaygroundManager.getFacade();
		// Success is reported through the OnLogoutSucceeded event; failure is only noticed by
		// polling the future in update.
		m_futureLogout = facade.GetAuthenticationClient().Logout();
		m_logoutCallback = onFinishCallback;
	}
	
	private void update()
	{
		// A failed logout goes down the same path as a success, so the page's finish callback runs
		// and the future is released; nulling it stops this from firing again on the next tick.
		if (m_futureLogout != null && m_futureLogout.HasFailed())
		{
			Log.d("Playground", String.format("Logout failed with error code=%s, ", m_futureLogout.GetError().getCode().toString()));
			onLogoutSucceeded();
		}
		
		// Removing through the iterator while holding the list's lock keeps concurrent adds out
		// during the scan.
		synchronized(m_httpCallbacks)
		{
			Iterator<HttpResponseExternalCallback> iter = m_httpCallbacks.iterator();
			while (iter.hasNext())
			{
				HttpResponseExternalCallback f_callback = iter.next();
				// Each callback starts with finished set to false when issued; once it reports
				// true, its entry is removed.
				if (f_callback.getFinished())
				{
					iter.remove();
				}
			}
		}
		
		// Needs both a bound callback and a buffered payload; clearing the payload afterwards
		// delivers it only once.
		if(m_notificationCallback != null && m_notificationPayload !=null)
		{
			invokeCallback(m_notificationCallback, m_notificationPayload);
			m_notificationPayload = null;
		}
	}
	
	public void setPrefilledAccountInfo(String login, String password)
	{
        Log.i("Playground", "js is invoking setPrefilledAccountInfo");
	    AccountInfoCreation accountInfo =  new AccountInfoCreation();
	    
	    // The login value is stored as the account's email.
	    accountInfo.setEmail(login);
	    accountInfo.setPassword(password);
	    
	    PlaygroundManager.getFacade()
	            .GetAuthenticationClient()
	            .SetPrefilledAccountInfo(accountInfo);
	}
	
	public void getPgVersionInfo(String callbackFunction)
	{
    	Log.i("Playground", "js is invoking getPgVersionInfo");
		Facade facade = PlaygroundManager.getFacade();

		try
		{
			// Builds {"versionInfo": "PG_<branch>_<changelist>"}; any exception is only printed,
			// and the js callback is then not invoked.
			JSONObject jsonResponse = new JSONObject("{}");
			jsonResponse.put("versionInfo", "PG_" + facade.GetBranchName() + "_" + facade.GetChangelist());
			invokeCallback(callbackFunction, jsonResponse.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void launchAuthentication(String onFinishCallback)
	{
		Log.i("Playground", "js is invoking launchAuthentication");
		// Invoked and cleared in OnFlowClosed when the authentication flow closes.
		m_launchAuthenticationCallback = onFinishCallback;
		m_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Facade facade = PlaygroundManager.getFacade();
				facade.GetFlowsClient().LaunchAuthenticationFlow();
			}
		});
	}

	public void bindAnalyticsHook(String eventCallback) 
	{
		Log.i("Playground", "js is invoking bindAnalyticsHook");
		//---------------------------------------------------------------------//
		// Register Analytics Hook
		//---------------------------------------------------------------------//	
		if (m_analyticsHook == null)
		{
			m_analyticsHook = new AnalyticsHook(this);
			Facade facade = PlaygroundManager.getFacade();
			facade.GetAnalyticsClient().SetAnalyticsHook(m_analyticsHook);
		}
		
		m_eventCallback = eventCallback;
	}
	
	
	//---------------------------------------------------------------------//
	// Push to JS
	//---------------------------------------------------------------------//
	
	public void bindPushNotificationCallback(String eventCallback) 
	{
		Log.i("Playground", "js is invoking bindPushNotificationCallback");
		// Binding after a push has arrived lets the next update flush the buffered payload.
		m_notificationCallback = eventCallback;
	}
	
	public void sendEventToWeb(String name, String payload) {
		JSONObject jsonResponse;

		try
		{
			// Wraps the event as {"name": name, "data": payload}, with the payload kept as a
			// string; the target is whatever bindAnalyticsHook last stored.
			jsonResponse = new JSONObject("{}");
			jsonResponse.put("name", name);
			jsonResponse.put("data", payload);
			invokeCallback(m_eventCallback, jsonResponse.toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//---------------------------------------------------------------------//
	// Inner classes
	//---------------------------------------------------------------------//
	public class MainWebViewInterfaceEventHandler extends WebViewInterface.WebViewInterfaceEventHandler
	{
		public MainWebViewInterfaceEventHandler()
		{
			super();
		}
		
		@Override
		public void OnLogoutSucceeded() 
		{
			MainWebViewInterface.this.onLogoutSucceeded();
		}

		@Override
		public void OnFlowClosed(Flows f_flow, boolean f_closedOnHardwareBack)
		{
			super.OnFlowClosed(f_flow, f_closedOnHardwareBack);
			switch(f_flow)
			{
				case kAuthenticationFlow:
					// Invoked once and then cleared, so a later close of the same flow does not
					// repeat it.
					if (m_launchAuthenticationCallback != null)
					{
						invokeCallback(m_launchAuthenticationCallback);
						m_launchAuthenticationCallback = null;
					}

					Facade facade = PlaygroundManager.getFacade();
					// After the authentication flow closes with a signed-in user, the friends flow
					// is launched automatically.
					if (facade.GetAuthenticationClient().IsAuthenticated())
					{
						facade.GetFlowsClient().LaunchFriendsFlow(false, true);
					}
				break;
			}
		}
		
		@Override
		public void OnFlowClosing(Flows f_flow, boolean f_closedOnHardwareBack) 
		{
			super.OnFlowClosing(f_flow, f_closedOnHardwareBack);
			switch(f_flow)
			{
				case kFriendsFlow:
					// Exactly one of the two callbacks fires, depending on whether hardware back
					// caused the close; both are then cleared.
					if (!f_closedOnHardwareBack && m_launchFriendsCallback != null)
					{
						invokeCallback(m_launchFriendsCallback);
					}
					if (f_closedOnHardwareBack && m_friendsHardwareBackCallback != null)
					{
						invokeCallback(m_friendsHardwareBackCallback);
					}
					m_launchFriendsCallback = null;
					m_friendsHardwareBackCallback = null;
				break;
			}
		}
		
		@Override
		public void OnHardwareBack(Flows f_flow)
		{
			super.OnHardwareBack(f_flow);
			switch(f_flow)
			{
				case kFriendsFlow:
					// The callback is not cleared here, so a hardware back that also closes the
					// flow fires it again in OnFlowClosing.
					if (m_friendsHardwareBackCallback != null)
					{
						invokeCallback(m_friendsHardwareBackCallback);
					}
				break;
			}
		}
		
		@Override
		public void OnPushNotificationsReceived(String payload)
		{
			// Delivers the payload immediately when a callback is bound; otherwise it is buffered
			// for update.
			if(m_notificationCallback != null)
			{
				invokeCallback(m_notificationCallback, payload);
			}
			else
			{
				m_notificationPayload = payload;
			}
		}
	}
	
	/**
	 * Shared by the success event and the failure path in update; each step nulls its field, so
	 * repeated calls do nothing.
	 */
	protected void onLogoutSucceeded() 
	{
		if (m_logoutCallback != null)
		{
			invokeCallback(m_logoutCallback);
			m_logoutCallback = null;
		}
		
		if (m_futureLogout != null) {
			m_futureLogout.delete();
			m_futureLogout = null;
		}
	}
	
	public class MainHttpCallbackHandler extends HttpResponseExternalCallback
	{
		@Override
		public void OnHttpCallFinished(String result)
		{
			// Calls the js function named when the request was issued, passing the raw result
			// string.
			invokeCallback(getFunctionName(), result);
		}
	}
	
	public void httpGET(String url, String headers, String callbackFunction)
	{
		// Without an HTTP client the request is dropped and the js callback is never called.
		if (m_httpClientInterface != null)
		{
			// Each request gets its own callback object, so concurrent requests keep their own
			// function names.
			MainWebViewInterface.MainHttpCallbackHandler callback = new MainWebViewInterface.MainHttpCallbackHandler();
			
			callback.setFunctionName(callbackFunction);
			callback.setFinished(false);
			
			m_httpClientInterface.Get(url, headers, callback);
			// Added to the list so update can remove it once it reports finished.
			m_httpCallbacks.add(callback);
		}
	}
	
	public void httpPOST(String url, String headers, String body, String callbackFunction)
	{
		if (m_httpClientInterface != null)
		{
			MainWebViewInterface.MainHttpCallbackHandler callback = new MainWebViewInterface.MainHttpCallbackHandler();
			
			callback.setFunctionName(callbackFunction);
			callback.setFinished(false);
			
			m_httpClientInterface.Post(url, headers, body, callback);
			// Same pattern as httpGET, with a request body.
			m_httpCallbacks.add(callback);
		}
	}
	
	public void httpPUT(String url, String headers, String body, String callbackFunction)
	{
		if (m_httpClientInterface != null)
		{
			MainWebViewInterface.MainHttpCallbackHandler callback = new MainWebViewInterface.MainHttpCallbackHandler();
			
			callback.setFunctionName(callbackFunction);
			callback.setFinished(false);
			
			m_httpClientInterface.Put(url, headers, body, callback);
			// Same pattern as httpGET, with a request body.
			m_httpCallbacks.add(callback);
		}
	}
	
	public void httpDELETE(String url, String headers, String body, String callbackFunction)
	{
		if (m_httpClientInterface != null)
		{
			MainWebViewInterface.MainHttpCallbackHandler callback = new MainWebViewInterface.MainHttpCallbackHandler();
			
			callback.setFunctionName(callbackFunction);
			callback.setFinished(false);
			
			m_httpClientInterface.Delete(url, headers, body, callback);
			// Same pattern as httpGET, with a request body.
			m_httpCallbacks.add(callback);
		}
	}
}
