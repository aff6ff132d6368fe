/*
 * Runs Facebook sign-in, token lookup and logout for FacebookClient, keeping all state in static
 * fields shared by every call. setLaunchActivity must come before startSignInFlow. startSignInFlow
 * stores the pending callback, then on the UI thread creates a fresh CallbackManager, registers
 * the result handlers and opens the login screen. The screen's answer comes back through
 * onActivityResult into that CallbackManager. It ends in onLoginFinished, which is also reached
 * from onCancelLogin. A processing display event is sent at the start and an idle one when a
 * pending login is answered.
 */
package com.calranor.playground.facebook;

import android.app.Activity;
import android.content.Intent;

import com.calranor.playground.AsyncCallbackExternalAccountInfo;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.ErrorCode;
import com.calranor.playground.ErrorDetails;
import com.calranor.playground.ExternalAccountInfo;
import com.calranor.playground.FirstPartyGetToken;
import com.calranor.playground.FirstPartyLogin;
import com.calranor.playground.FirstPartyLogout;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook login through the Facebook login SDK. Its login screen answers through the launch
 * activity's onActivityResult, which FirstPartyBinder forwards here.
 */
public class FacebookManager
{
	/**
	 * Used both to reach the UI thread and to open the login screen; it stays null until
	 * setLaunchActivity is called.
	 */
	private static Activity m_activity = null;
	/**
	 * Replaced on each sign-in attempt and cleared by uninit.
	 */
	private static CallbackManager m_callbackManager = null;
	/**
	 * Holds a single pending login; a second startSignInFlow before the answer overwrites it.
	 */
	private static AsyncCallbackExternalAccountInfo m_loginCallback = null;
	private static DisplayCallbackInterface m_displayCallback = null;

	public static void setLaunchActivity(Activity _launchActivity)
	{
		m_activity = _launchActivity;
	}

	static void uninit()
	{
		m_callbackManager = null;
		m_loginCallback = null;
	}

	static void bindDisplayCallback(DisplayCallbackInterface _displayCallback)
	{
		m_displayCallback = _displayCallback;
	}

	private static void onDisplayEvent(AuthenticationDisplayEventType _type)
	{
		if(m_displayCallback != null)
		{
			m_displayCallback.OnDisplayEvent(new DisplayEvent(_type.swigValue()));
		}
	}

	/**
	 * Reports the end of the login once, then clears its callback.
	 */
	private static void onLoginFinished(ExternalAccountInfo _accountInfo, ErrorDetails _error)
	{
		// Taking and clearing the callback before reporting means a second finish, such as
		// onCancelLogin after the SDK has already answered, finds null and does nothing.
		AsyncCallbackExternalAccountInfo callback = m_loginCallback;
		m_loginCallback = null;
		if(callback != null)
		{
			if(_accountInfo != null)
			{
				callback.OnSuccess(_accountInfo);
			}
			else
			{
				callback.OnFailed(_error);
			}
			// Idle is sent only when a callback was pending, so a repeated finish sends no display
			// event.
			onDisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyIdle);
		}
	}

	static void startSignInFlow(final FirstPartyLogin _login)
	{
		m_loginCallback = _login.GetCallback();
		final boolean signInAnotherUser = _login.getSignInAnotherUser();

		m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				onDisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyProcessing);
				if(signInAnotherUser)
				{
					// Logging out first clears the current Facebook session, so the login screen
					// starts without the previous account.
					LoginManager.getInstance().logOut();
				}
				m_callbackManager = CallbackManager.Factory.create();
				// The handlers registered here all end in onLoginFinished: success with account
				// info, cancel or error with ErrorDetails.
				LoginManager.getInstance().registerCallback(m_callbackManager, new FacebookCallback<LoginResult>()
				{
					@Override
					public void onSuccess(LoginResult _result)
					{
						ExternalAccountInfo accountInfo = new ExternalAccountInfo();
						accountInfo.setToken(_result.getAccessToken().getToken());
						// The Facebook user id goes in as the username, next to the access token
						// string.
						accountInfo.setUsername(_result.getAccessToken().getUserId());
						onLoginFinished(accountInfo, null);
					}

					@Override
					public void onCancel()
					{
						onLoginFinished(null, new ErrorDetails(ErrorCode.FIRSTPARTY_FACEBOOK_LOGIN_CANCELLED, "Facebook login cancelled"));
					}

					@Override
					public void onError(FacebookException _error)
					{
						onLoginFinished(null, new ErrorDetails(ErrorCode.FIRSTPARTY_FACEBOOK_LOGIN_FAILED, _error.getMessage()));
					}
				});
				// Requests the public_profile and user_friends read permissions; the result
				// returns through onActivityResult.
				LoginManager.getInstance().logInWithReadPermissions(m_activity, Arrays.asList("public_profile", "user_friends"));
			}
		});
	}

	static void getToken(FirstPartyGetToken _token)
	{
		// Reads the SDK's current token without starting a login; null means there is no session
		// and is reported as a failure.
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if(accessToken == null)
		{
			_token.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_FACEBOOK_GET_TOKEN_FAILED, "Facebook is not logged in."));
		}
		else
		{
			_token.GetCallback().OnSuccess(accessToken.getToken());
		}
	}

	static void logout(FirstPartyLogout _logout)
	{
		// Reports success right after clearing the SDK session, with no check of the result.
		LoginManager.getInstance().logOut();
		_logout.GetCallback().OnSuccess();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Before any sign-in, or after uninit, results are ignored.
		if(m_callbackManager != null)
		{
			m_callbackManager.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Closing the login screen cancels a login still waiting for its answer.
	 */
	public static void onCancelLogin()
	{
		onLoginFinished(null, new ErrorDetails(ErrorCode.FIRSTPARTY_FACEBOOK_LOGIN_CANCELLED, "Facebook login cancelled"));
	}
}
