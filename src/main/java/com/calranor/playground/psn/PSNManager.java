/*
 * Queues PlayStation Network requests (sign-in, token, profiles, presence, friends) and runs them
 * one at a time against a CompanionUtilManager bound to the current activity. Callers add
 * PsnRequest objects to m_requests, and update() drops cancelled ones and promotes the next into
 * m_currentRequest. If the companion service is not yet initialised, it is bound first, and
 * onBindServiceFinish starts the request. Results come back through onActivityResult or a
 * background web thread, and both report to whatever m_currentRequest is at that moment. Nearly
 * all state is static and shared, so one activity and one request are in flight at any time.
 */
package com.calranor.playground.psn;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.playstation.companionutil.CompanionUtilException;
import com.playstation.companionutil.CompanionUtilInitialInfo;
import com.playstation.companionutil.CompanionUtilInitialInfoException;
import com.playstation.companionutil.CompanionUtilManager;
import com.playstation.companionutil.CompanionUtilSigninData;
import com.calranor.playground.AsyncCallbackInterface;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.ErrorCode;
import com.calranor.playground.ErrorDetails;
import com.calranor.playground.ExternalAccountInfo;
import com.calranor.playground.FirstPartyEnvironment;
import com.calranor.playground.FirstPartyGetFriends;
import com.calranor.playground.FirstPartyGetToken;
import com.calranor.playground.FirstPartyGetUserPresence;
import com.calranor.playground.FirstPartyGetUserProfiles;
import com.calranor.playground.FirstPartyLogin;
import com.calranor.playground.FirstPartyLogout;
import com.calranor.playground.NativeSingletons;
import com.calranor.playground.PSNObjectParser;
import com.calranor.playground.SecureInfo;
import com.calranor.playground.SecureInfoManagerInterface;
import com.calranor.playground.StringVector;
import com.calranor.playground.UsersProfiles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PSNManager
{

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// Constants
	private static final int REQUEST_CODE_OFFSET	   			= 0x1001;

	/**
	 * Request codes are built from the same offset that bindService passes to the
	 * CompanionUtilManager constructor; onActivityResult dispatches only the bind and sign-in
	 * codes.
	 */
	private static final int REQUEST_CONNECT_AND_START_GAME     = (REQUEST_CODE_OFFSET + 0x0100);

	private static final int REQUEST_BIND_SERVICE	            = (REQUEST_CODE_OFFSET + 0x0103);
	private static final int REQUEST_DISCONNECT	                = (REQUEST_CODE_OFFSET + 0x0102);
	private static final int REQUEST_UNBIND_SERVICE	            = (REQUEST_CODE_OFFSET + 0x0104);

	private static final int REQUEST_SIGNIN                     = (REQUEST_CODE_OFFSET + 0x0105);
	private static final int REQUEST_SIGNIN_AS_ANOTHER_USER     = (REQUEST_CODE_OFFSET + 0x0106);
    private static final int REQUEST_SIGNIN_TRANSPARENT         = (REQUEST_CODE_OFFSET + 0x0107);

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// Static members
	private static CompanionUtilManager m_companionUtilManager = null;
	private static Handler m_handler 		= null;
	private static String m_clientId 		= null;
	private static String m_clientSecret	= null;

	/**
	 * The activity the service is bound to and the one whose UI thread bindService uses;
	 * setLaunchActivity replaces it.
	 */
	private static Activity m_activity = null;

	/**
	 * Shared hand-off from a queued request's doStart to startGetUserProfiles or
	 * startGetUserPresence, which read it instead of taking a parameter.
	 */
	private static StringVector m_profilesIds = null;
	private static String m_profileId = null;

	private static FirstPartyEnvironment m_environment = FirstPartyEnvironment.Prod;

	/**
	 * True once setInitialInfo has run on the current manager; it gates unbindService, isSignin
	 * and whether runNextRequest must bind before starting.
	 */
	private static boolean m_initialInfoIsSet 	= false;
	/**
	 * Set when bindService runs and cleared by unbindService; while false, onActivityResult and
	 * onCancelLogin ignore their input.
	 */
	private static boolean m_isActive 			= false;
	private static boolean m_signInAnotherUser  = false;

	private static DisplayCallbackInterface m_displayCallback = null;

	private static LinkedList<PsnRequest> m_requests = new LinkedList<PsnRequest>();
	/**
	 * The request whose completion gates the queue; every service callback and web response is
	 * delivered to it.
	 */
	private static PsnRequest m_currentRequest = getEmptyRequest();

	private static boolean m_activityIsChanging 	  = false;
	/**
	 * When set, runNextRequest inserts a callback-less transparent sign-in before taking the next
	 * queued request.
	 */
	private static boolean m_signInBeforeNextRequest  = false;


    /**
     * Preference key whose presence marks that a sign-in has succeeded on this install; the value
     * stored is the key itself.
     */
    private static String m_firstRun = "PG_PSN_FIRST_RUN";


	/**
	 * Credentials are only read in onBindServiceFinish, so new values take effect the next time
	 * initial info is set after an unbind.
	 */
	static void init(String _clientId, String _clientSecret)
	{
		m_clientId = _clientId;
		m_clientSecret = _clientSecret;

		m_activityIsChanging = false;
        m_signInBeforeNextRequest = false;
	}

	/**
	 * Queued requests are discarded without their callbacks being called, then the service is
	 * released.
	 */
	static void uninit()
	{
		m_requests.clear();
		m_currentRequest = getEmptyRequest();

		m_activityIsChanging = false;
        m_signInBeforeNextRequest = false;

		unbindService();
	}

	public static void setLaunchActivity(Activity _launchActivity)
    {
        // The service was bound with the previous activity, so switching activities unbinds it;
        // the next request rebinds with the new one through runNextRequest.
        if(m_activity != null && m_activity != _launchActivity)
        {
            unbindService();
        }

        m_activity = _launchActivity;
        // Clearing this lets update() resume starting requests.
        m_activityIsChanging = false;
    }

    public static void onActivityChanging()
    {
        m_activityIsChanging = true;
        // An unfinished request is moved back to the head of the queue and will be restarted from
        // doStart later. The placeholder put in its place is not complete, so late results meant
        // for the interrupted work land on it, and the queue advances only once something
        // completes or starts it.
        if(!m_currentRequest.m_isComplete)
        {
            m_requests.addFirst(m_currentRequest);
            m_currentRequest = new PsnRequest() {
                @Override
                protected void doStart() {
                    m_isComplete = true; }
            };
        }

        // If a sign-in succeeded within the last hour, a transparent sign-in runs first once
        // requests resume; for example, 10 minutes after sign-in this is true, and 2 hours after
        // it is false.
        m_signInBeforeNextRequest = PsnSignInRequest.isTokenAutomaticRefreshAllowed();
    }

	static void logout(FirstPartyLogout _logout)
	{
		// Only the persisted sign-out marker and the last sign-in time change; the queue and the
		// bound service are left as they are, and success is reported immediately.
		PsnSignInRequest.signOut();

		_logout.GetCallback().OnSuccess();
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// Native interface

	private static void bindService()
	{
	    // The Handler is created inside the runnable, so it belongs to the UI thread's looper and
	    // the companion service delivers its callbacks there.
	    m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_isActive = true;

                m_handler = new Handler();
                m_companionUtilManager = new CompanionUtilManager(REQUEST_CODE_OFFSET);
                m_companionUtilManager.bindService(m_activity, m_handler);
            }
        });
	}

	private static void unbindService()
	{
		// Only an initialised manager is released; afterwards m_initialInfoIsSet is false, so the
		// next queued request triggers a fresh bind.
		if (m_initialInfoIsSet)
		{
			m_companionUtilManager.unbindService();
			m_companionUtilManager = null;
			m_initialInfoIsSet = false;

			m_isActive = false;
		}
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// Callbacks

	private static void onDisplayEvent(DisplayEvent _event)
	{
		if(m_displayCallback != null)
		{
			m_displayCallback.OnDisplayEvent(_event);
		}
	}


	//---------------------------------------------------------------------------------
	static void bindDisplayCallback(DisplayCallbackInterface _displayCallback)
	{
		m_displayCallback 	= _displayCallback;
	}


	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// PSN Features
	static void startSignInFlow( FirstPartyLogin _login)
	{
		// The environment chosen here is applied in onBindServiceFinish, which is why the service
		// is unbound below before the request is queued.
		m_environment = _login.getEnvironment();
		m_signInAnotherUser = _login.getSignInAnotherUser();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(m_activity.getApplicationContext());

        // A recorded sign-out or a missing first-run marker forces the account picker instead of a
        // transparent sign-in.
        if(!m_signInAnotherUser && PsnSignInRequest.hadSignedOut())
        {
            m_signInAnotherUser = true;
        }

        if(!(prefs.contains(m_firstRun)))
        {
            m_signInAnotherUser = true;
        }


		// Unbinding forces the sequence bindService, then onBindServiceFinish, then start, so
		// setInitialInfo runs again with the new environment.
		unbindService();

		m_requests.add(new PsnSignInRequest( m_signInAnotherUser, _login.GetCallback(), ErrorCode.FIRSTPARTY_PSN_LOGIN_FAILED, ErrorCode.FIRSTPARTY_PSN_LOGIN_CANCELLED)  {

			@Override
			public void onSuccess(Object _result)
			{
				// onSignInFinish reports success with a null result; this override replaces it
				// with the token and online id read from the manager.
				String token = m_companionUtilManager.getAccessToken();

				ExternalAccountInfo accountInfo = new ExternalAccountInfo();
				accountInfo.setToken(token);
				accountInfo.setUsername(m_companionUtilManager.getOnlineId());
				// The first-run marker is written once a sign-in has succeeded.
				prefs.edit().putString(m_firstRun, m_firstRun).apply();

				super.onSuccess(accountInfo);

			}
		});

	}



	public static void onCancelLogin()
	{
		// The current request receives a CANCELLED error, which PsnSignInRequest.onFailed rewrites
		// to the cancel code it was built with.
		if(m_isActive)
		{
			m_currentRequest.onFailed(new ErrorDetails(ErrorCode.CANCELLED, "Sign in cancelled !"));
		}
	}


	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (m_isActive)
		{
	        switch (requestCode)
	        {
	            case REQUEST_BIND_SERVICE:
	            	onBindServiceFinish(requestCode, resultCode, data);
	                break;

	            case REQUEST_SIGNIN:
	            case REQUEST_SIGNIN_AS_ANOTHER_USER:
	            case REQUEST_SIGNIN_TRANSPARENT:
	            	onSignInFinish(requestCode, resultCode, data);
	                break;

	        }
		}
	}

	//-------------------------------------------------------------------------------------------
	// REQUEST_BIND_SERVICE callback
	private static void onBindServiceFinish(int requestCode, int resultCode, Intent data)
	{
		boolean bound = false;
		// Only a result of -1 counts as a successful bind; any other value falls through to the
		// failure branch.
		int ret = (Integer) m_companionUtilManager.getResult(requestCode, resultCode, data);

		if (ret == -1)
		{
			try
			{
				if (!m_initialInfoIsSet)
				{
					CompanionUtilInitialInfo info = new CompanionUtilInitialInfo();
					info.setClientId(m_clientId);
					info.setClientSecret(m_clientSecret);
					// The server setting is 1 for Dev and 0 for every other environment.
					if (m_environment == FirstPartyEnvironment.Dev)
					{
						info.setServer(1);
					}
					else
					{
						info.setServer(0);
					}

					m_companionUtilManager.setInitialInfo(info);
					m_initialInfoIsSet = true;
				}
				bound = true;
			}
			catch (CompanionUtilInitialInfoException e)
			{
				// An InitialInfoException is still treated as bound because it is taken to mean
				// the info was already applied.
				bound = true;
				//already set
				Log.e("Playground", "onActivityResult: setInitialInfo() already called");
			}
			catch (CompanionUtilException e)
			{
				Log.e("Playground", "onActivityResult: CompanionUtilException");
			}
		}

		if( bound )
		{
			m_currentRequest.start();
		}
		else
		{
			// Failure uses the current request's own error code through onFailed(String).
			m_currentRequest.onFailed( "could not bind PSN service" );
		}
	}

	//-------------------------------------------------------------------------------------------
	// REQUEST_SIGNIN callback
	private static void onSignInFinish(int requestCode, int resultCode, Intent data)
	{
		CompanionUtilSigninData signInData = (CompanionUtilSigninData) m_companionUtilManager.getResult(requestCode, resultCode, data);
		// An error value of -1 means success, 0 means the user cancelled, and anything else is
		// reported as a sign-in failure.
		if(signInData.getError() == -1)
		{
			m_currentRequest.onSuccess(null);
		}
		else if(signInData.getError() == 0)
		{
			m_currentRequest.onFailed(new ErrorDetails(ErrorCode.CANCELLED, "Sign in cancelled !"));
		}
		else
		{
			m_currentRequest.onFailed( "Failed to sign in to PSN" );
		}
	}

	static void getToken(FirstPartyGetToken _token)
	{
        // Without a sign-in and without a forced refresh, the call fails at once and nothing is
        // queued.
        if(!isSignin() && !_token.getForceRefresh())
        {
            _token.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_PSN_GET_TOKEN_FAILED, "PSN is not logged in yet."));
        }
        else
        {
			final boolean forceRefreshToken = _token.getForceRefresh();
            // The cancel code equals the failure code, so a cancelled refresh reports
            // FIRSTPARTY_PSN_GET_TOKEN_FAILED.
            m_requests.add(new PsnSignInRequest(false, _token.GetCallback(), ErrorCode.FIRSTPARTY_PSN_GET_TOKEN_FAILED, ErrorCode.FIRSTPARTY_PSN_GET_TOKEN_FAILED) {

                @Override
                protected void doStart()
                {
					// Each queued token request keeps the flag of its own getToken call.
					if(forceRefreshToken)
					{
						super.doStart();
					}
					else
					{
						// The token is read when the request starts, not when it was queued; an
						// empty string is passed if sign-in was lost in between.
						onSuccess(isSignin() ? m_companionUtilManager.getAccessToken() : "");
					}
                }

                @Override
                public void onSuccess(Object _result)
                {
                    // Both paths end here, and the token is re-read from the manager whatever
                    // result was passed, including the null from onSignInFinish.
                    String token = m_companionUtilManager.getAccessToken();

                    super.onSuccess(token);
                }
            });
        }
	}

	static boolean isSignin()
	{
		// All four conditions must hold: initial info set, a manager exists, the manager reports
		// signed in, and no sign-out marker is stored.
		return m_initialInfoIsSet && (m_companionUtilManager != null) && m_companionUtilManager.isSignin() && !PsnSignInRequest.hadSignedOut();
	}


    static void getUserProfiles(FirstPartyGetUserProfiles _userProfiles)
    {
        // Each queued request keeps the ids of its own call and sets the shared list when it starts.
        final StringVector profilesIds = _userProfiles.getProfileIds();

        m_requests.add(new PsnWebRequest( _userProfiles.GetCallback(), ErrorCode.FIRSTPARTY_PSN_GET_USER_PROFILE_FAILED) {

            @Override
            protected void doStart()
            {
				m_profilesIds = profilesIds;
				startGetUserProfiles();
            }
        });
    }

    static void getUserPresence(FirstPartyGetUserPresence _userPresence)
    {
        // As with profiles, the ids are captured now and copied into the shared field only when
        // this request starts.
        final StringVector profilesIds = _userPresence.getProfileIds();

        m_requests.add(new PsnWebRequest( _userPresence.GetCallback(), ErrorCode.FIRSTPARTY_PSN_GET_USER_PRESENCE_FAILED) {

            @Override
            protected void doStart()
            {
				m_profilesIds = profilesIds;
				startGetUserPresence();
            }
        });
    }

    static void getFriends(FirstPartyGetFriends _friends)
    {
        // The id is captured at call time because m_profileId is shared and may be overwritten by
        // a later request before this one runs.
        final String profileId = _friends.getProfileId();

        m_requests.add(new PsnWebRequest( _friends.GetCallback(), ErrorCode.FIRSTPARTY_PSN_GET_FRIENDS_FAILED) {

            @Override
            protected void doStart()
            {
				m_profileId = profileId;
				startGetFriends();
            }
        });
    }

    static void startGetUserProfiles()
    {
        StringBuilder onlineIds = new StringBuilder();
        // An empty list queries the signed-in user; otherwise ids are joined with commas, so
        // ["a","b"] gives "v1/profiles?onlineId=a,b".
        if(m_profilesIds.isEmpty())
        {
            onlineIds.append(m_companionUtilManager.getOnlineId());
        }
        else
        {
            for (int i = 0; i < m_profilesIds.size(); ++i)
            {
                if (i != 0)
                    onlineIds.append(",");
                onlineIds.append(m_profilesIds.get(i));
            }
        }


        String url = "v1/profiles?onlineId=" + onlineIds.toString();
        executeWebRequest(url, "profiles", new ErrorDetails(ErrorCode.FIRSTPARTY_PSN_GET_USER_PROFILE_FAILED, "PSN Get User Profiles failed"));
    }

	static void startGetUserPresence()
	{
		StringBuilder onlineIds = new StringBuilder();
		// Only the first id is used, so ["a","b"] gives "v1/users/a/presence?type=primary".
		if(m_profilesIds.isEmpty())
		{
			onlineIds.append(m_companionUtilManager.getOnlineId());
		}
		else
		{
			onlineIds.append(m_profilesIds.get(0));
		}


		String url = "v1/users/" + onlineIds.toString() + "/presence?type=primary";
		executeWebRequest(url, "presence", new ErrorDetails(ErrorCode.FIRSTPARTY_PSN_GET_USER_PRESENCE_FAILED, "PSN Get User Presence failed"));
	}

	static void startGetFriends()
	{
		StringBuilder onlineId = new StringBuilder();
		// An empty id falls back to the signed-in user's online id.
		if(m_profileId.isEmpty())
		{
			onlineId.append(m_companionUtilManager.getOnlineId());
		}
		else
		{
			onlineId.append(m_profileId);
		}


		String url = "v1/users/" + onlineId.toString() + "/friendList?friendStatus=friend&presenceType=primary&fields=onlineId,avatarUrl";
		executeWebRequest(url, "friendList", new ErrorDetails(ErrorCode.FIRSTPARTY_PSN_GET_FRIENDS_FAILED, "PSN Get Friends failed"));
	}

	private static void executeWebRequest(final String _url, final String _responseKey, final ErrorDetails _errorDetails)
	{

		// The HTTP call runs on a new thread, so the result callbacks on m_currentRequest are
		// invoked off the UI thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				HttpURLConnection conn = null;
				try
				{
					conn = m_companionUtilManager.psnWebApiGetUrlConnection("userProfile", _url);
					conn.setRequestMethod("GET");
					conn.connect();
					final int statusCode = conn.getResponseCode();
					// Codes are grouped by hundreds: 204 becomes 200 and is parsed, while 404
					// becomes 400 and goes to the default branch.
					switch( statusCode/100*100 )
					{
						case 200:
						{
							String data = getResponse(conn.getInputStream());
							UsersProfiles userProfiles = new UsersProfiles();
							// The response is parsed into a UsersProfiles object using
							// _responseKey as the JSON key, and the same type is returned for
							// profiles, presence and friends.
							if(PSNObjectParser.ParseJson( data, userProfiles, _responseKey ))
							{
								m_currentRequest.onSuccess(userProfiles);
								break;
							}
							else
							{
								m_currentRequest.onFailed(_errorDetails);
								break;
							}
						}
						default:
						{
							// The error body is appended to the message so the caller sees the
							// server's reason alongside the original error code.
							m_currentRequest.onFailed(new ErrorDetails(_errorDetails.getCode(),  "PSN unexpected response : " + getResponse(conn.getErrorStream())) );
						}
					}
				}
				catch(Exception ex)
				{
					// Any exception, including one from the parser or from the connection, reports
					// the caller's error details.
					m_currentRequest.onFailed(_errorDetails);
					ex.printStackTrace();
				}
				finally
				{
					if (conn != null)
					{
						// Runs on every path, including after an exception thrown before connect.
						conn.disconnect();
					}
				}
			}

		}).start();
	}

	/**
	 * Reads the stream in 1024-byte chunks until read returns zero or less, then decodes it as
	 * UTF-8. It returns null for a null stream, an empty body or any read error, and closes the
	 * stream in every case.
	 */
	private static String getResponse(InputStream inputStream)
	{
		if (inputStream != null)
		{
			try
			{
				byte[] buffer = new byte[1024];
				int read;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
		        try
		        {
			        while ((read = inputStream.read(buffer)) > 0)
			        {
			            out.write(buffer, 0, read);
			        }
			        if (out.size() > 0)
			        {
			            return new String(out.toByteArray(), "UTF-8");
			        }
		        }
		        finally
		        {
		            try { inputStream.close(); } catch (IOException e) {Log.w("PSNManager", "close(in) failed:" + e.getMessage());};
		            try { out.close(); } catch (IOException e) {Log.w("PSNManager", "close(out) failed:" + e.getMessage());};
		        }
			}
			catch (Exception ex)
			{
				Log.w("PSNManager", ex.getClass().getSimpleName() + ":" + ex.getMessage());
			}
		}
		return null;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	/// Request queue management
	static void update()
	{
		// Cancelled requests are cleared first so runNextRequest never promotes one whose caller
		// has already given up.
		processCancel();

		// Nothing new starts without an activity or while the activity is changing;
		// setLaunchActivity clears that flag.
		if (m_activity != null && !m_activityIsChanging)
		{
			runNextRequest();
		}
	}

	private static void processCancel()
	{
		if ( !m_currentRequest.m_isComplete )
		{
			m_currentRequest.checkCancel();
		}

		// Matches are collected first and removed afterwards, because removing from a LinkedList
		// while iterating over it throws ConcurrentModificationException.
		List<PsnRequest> toRemove = new ArrayList<PsnRequest>();

		for(PsnRequest request : m_requests)
		{
			request.checkCancel();
			if(request.m_isComplete)
			{
				toRemove.add(request);
			}
		}

		for(PsnRequest request : toRemove)
		{
			m_requests.remove(request);
		}
	}

	/**
	 * A new request starts only after the current one completes, so at most one runs at a time.
	 */
	private static void runNextRequest()
	{
		if (m_currentRequest.m_isComplete)
		{
			if (!m_requests.isEmpty())
			{
                // The pending sign-in is created rather than dequeued, so the queued request stays
                // at the head and runs on the next pass after the sign-in completes.
                if(m_signInBeforeNextRequest)
                {
                    m_currentRequest = new PsnSignInRequest( false );
                    m_signInBeforeNextRequest = false;
                }
                else
                {
                    m_currentRequest = m_requests.removeFirst();
                }

				// An uninitialised service is bound first, and onBindServiceFinish then starts
				// m_currentRequest or fails it.
				if (m_initialInfoIsSet)
				{
					m_currentRequest.start();
				}
				else
				{
					bindService();
					// then -> onBindServiceFinish
				}
			}
			else
			{
				m_currentRequest = getEmptyRequest();
			}
		}
	}

	static PsnRequest m_emptyRequest = null;

	/**
	 * Returns a lazily created, reusable request that is already complete and does nothing, so
	 * runNextRequest treats it as idle.
	 */
	static PsnRequest getEmptyRequest()
	{
		if( m_emptyRequest == null )
		{
			m_emptyRequest = new PsnRequest() {
				@Override
				protected void doStart() { }
			};
			m_emptyRequest.m_isComplete = true;
		}

		return m_emptyRequest;
	}

	/**
	 * The base unit of the queue: m_isComplete drives runNextRequest and processCancel, and the
	 * callback is cleared after its first use, so each request reports to its caller at most once.
	 */
	abstract static class PsnRequest
	{
		protected AsyncCallbackInterface m_callback = null;
		protected ErrorCode m_errorCode = ErrorCode.UNDEFINED;
		public boolean m_isComplete = false;

		public PsnRequest()
        {
            m_callback = null;
            m_errorCode = ErrorCode.UNDEFINED;
            m_isComplete = false;
        }

		public PsnRequest(AsyncCallbackInterface _callback, ErrorCode _errorCode)
		{
			m_callback = _callback;
			m_errorCode = _errorCode;
			m_isComplete = false;
		}

		public void onFailed(ErrorDetails _error)
		{
			if (m_callback != null)
			{
				m_callback.OnFailed(_error);
				m_callback = null;
			}
			m_isComplete = true;
		}

		public void onFailed(String _message)
		{
			onFailed(new ErrorDetails(m_errorCode, _message));
		}

		/**
		 * Calls OnSuccess through reflection, looking it up on the callback's runtime class with
		 * the exact class of the result as its parameter. If the lookup or the call throws, the
		 * request fails instead, and the callback is cleared either way.
		 */
		public void onSuccess(Object _object)
		{
			if(m_callback != null)
			{
				try
				{
					Class<?> clazz = m_callback.getClass();
					Method method = clazz.getDeclaredMethod("OnSuccess", _object.getClass());
					method.invoke(m_callback, _object);
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					onFailed("cannot call OnSuccess on PSN request");
				}

                m_callback = null;
			}
			m_isComplete = true;
		}

		protected abstract void doStart();

		/**
		 * Any exception from doStart turns into a failure with the request's own error code, so
		 * the queue never stalls on a start that throws.
		 */
		public void start()
		{
			try
			{
				doStart();
			}
			catch (Exception e)
			{
				Log.e("PSNManager", "could not start request, " + e.getMessage());
				onFailed("Could not start PSN request");
			}
		}

		/**
		 * A cancelled request completes silently: its callback is dropped and neither OnSuccess
		 * nor OnFailed is called.
		 */
		public void checkCancel()
		{
			if (m_callback != null && m_callback.IsCanceled())
			{
				m_callback = null;
				m_isComplete = true;
			}
		}
	}

    /**
     * Marks the requests that end in executeWebRequest; each one supplies its own doStart.
     */
    abstract static class PsnWebRequest extends PsnRequest
    {
        public PsnWebRequest(AsyncCallbackInterface _callback, ErrorCode _errorCode)
        {
            super( _callback, _errorCode);
        }
    }

    static class PsnSignInRequest extends PsnRequest
    {
        private boolean m_signInAnotherUser  = false;
        /**
         * Replaces CANCELLED in onFailed, so each caller gets its own cancellation code.
         */
        private ErrorCode m_signInCancelCode = ErrorCode.UNDEFINED;

        /**
         * 1000L promotes the product to long: 10^9 ns × 3600 = 3.6 × 10^12 ns.
         */
        public static final long SIGNIN_THRESHOLD = 1000L*1000*1000*60*60; // one hour
        /**
         * Shared by every sign-in request; 0 means no successful sign-in is on record, and any
         * other value is the System.nanoTime of the last success.
         */
        public static long m_lastSignInTime = 0;

        /**
         * Stored in the native secure info manager so a sign-out is remembered across runs;
         * sign-in success removes it.
         */
        private static final String SIGNOUT_KEY = "PSN_SIGNOUT_KEY";


        public PsnSignInRequest(boolean _signInAnotherUser)
        {
            m_signInAnotherUser = _signInAnotherUser;
        }

        public PsnSignInRequest(boolean _signInAnotherUser, AsyncCallbackInterface _callback, ErrorCode _errorCode, ErrorCode _signInCancelCode)
        {
            super(_callback, _errorCode);

            m_signInAnotherUser = _signInAnotherUser;
            m_signInCancelCode = _signInCancelCode;
        }

        @Override
        protected void doStart()
        {
            // Resetting here stops onActivityChanging from scheduling an automatic refresh while
            // this sign-in is still in progress.
            m_lastSignInTime = 0;

            PSNManager.onDisplayEvent(new DisplayEvent( AuthenticationDisplayEventType.kOnFirstPartyProcessing.swigValue() ));
            if (m_signInAnotherUser)
            {
                m_companionUtilManager.signinAsAnotherUser();
            }
            else
            {
                // try a transparent sign in unless the user signed out
                if( hadSignedOut() )
                {
                    // A user who signed out is never signed back in silently; the request fails
                    // and they must pick an account explicitly.
                    onFailed( "not logged in" );
                }
                else
                {
                    m_companionUtilManager.signinTransparent(1);
                }
            }
        }

        @Override
        public void onSuccess(Object _result)
        {
            // The caller's callback runs before the idle display event and before the timestamp is
            // recorded.
            super.onSuccess(_result);

            PSNManager.onDisplayEvent(new DisplayEvent( AuthenticationDisplayEventType.kOnFirstPartyIdle.swigValue() ));

            m_lastSignInTime = System.nanoTime();

            SecureInfoManagerInterface secureInfoManagerInterface = NativeSingletons.GetSecureInfoManager();
            if (secureInfoManagerInterface != null)
            {
                NativeSingletons.GetSecureInfoManager().Remove(SIGNOUT_KEY);
            }
        }

        @Override
        public void onFailed(ErrorDetails _errorDetails)
        {
            // onCancelLogin and onSignInFinish report CANCELLED; the code is swapped here before
            // the caller sees it.
            if (_errorDetails.getCode() == ErrorCode.CANCELLED)
            {
                _errorDetails.setCode(m_signInCancelCode); // change the error code
            }

            super.onFailed(_errorDetails);
            PSNManager.onDisplayEvent(new DisplayEvent( AuthenticationDisplayEventType.kOnFirstPartyIdle.swigValue() ));

            m_lastSignInTime = 0;
        }

        public static boolean isTokenAutomaticRefreshAllowed()
        {
            // Both conditions are needed: with no sign-in on record (0), the difference alone
            // would look like a valid elapsed time.
            long signInTimeDuration = System.nanoTime() - m_lastSignInTime;
            return (m_lastSignInTime > 0) && (signInTimeDuration < SIGNIN_THRESHOLD);
        }

        public static void signOut()
        {
            SecureInfoManagerInterface secureInfoManagerInterface = NativeSingletons.GetSecureInfoManager();
            if(secureInfoManagerInterface != null)
            {
                // Any non-null value marks the sign-out; hadSignedOut checks only whether Find
                // succeeds.
                secureInfoManagerInterface.Update(SIGNOUT_KEY,SIGNOUT_KEY);
            }

            m_lastSignInTime = 0;
        }

        public static boolean hadSignedOut()
        {
            // Without a secure info manager, no sign-out can be recorded, so this returns false.
            boolean result = false;

            SecureInfoManagerInterface secureInfoManagerInterface = NativeSingletons.GetSecureInfoManager();
            if(secureInfoManagerInterface != null)
            {
                SecureInfo secureInfo = new SecureInfo();
                secureInfoManagerInterface.Find(SIGNOUT_KEY, secureInfo);
                result = secureInfo.getIsSuccess();
                // The SecureInfo is released explicitly right after reading the result.
                secureInfo.delete();
            }

            return result;
        }

    }
}
