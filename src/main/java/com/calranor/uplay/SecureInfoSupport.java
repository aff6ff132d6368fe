/*
 * Reads a login state left in the "UPLAY" shared preferences, turns it into Credentials for the
 * playground manager, and erases those entries once a later login succeeds. loadOldCredentials
 * must run first: it sets m_haveOldCredentials, and clearOldCredentials removes keys only when
 * that flag is set. cleanOnceLoginSuccess creates a CredentialsWiper, which registers with the
 * facade's events client. On OnAuthenticationSucceeded the wiper unregisters itself and calls
 * clearOldCredentials, which also drops the wiper reference.
 */
package com.calranor.uplay;

import android.content.Context;
import android.content.SharedPreferences;

import com.calranor.playground.AccountType;
import com.calranor.playground.Credentials;
import com.calranor.playground.EventHandlerInterface;
import com.calranor.playground.ExternalToken;
import com.calranor.playground.Facade;
import com.calranor.playground.presentation.PlaygroundManager;

public class SecureInfoSupport implements PlaygroundManager.SecureInfoSupportInterface
{
	/**
	 * Keys of the stored login state; clearOldCredentials removes each of these fourteen entries.
	 */
	private static final String PRF_USR_IS_LOGGED_IN	= "uv";
	private static final String PRF_USR_ACCTNAME		= "u1";
	private static final String PRF_USR_PASSWORD		= "ub";
	private static final String PRF_FB_TOKEN				= "fa";
	private static final String PRF_USR_USERNAME		= "ua";
	private static final String PRF_USR_TOKEN			= "u2";
	private static final String PRF_USR_EXPIRATION		= "u3";
	private static final String PRF_USR_PROFILEID		= "u5";
	private static final String PRF_USR_TICKET			= "u7";
	private static final String PRF_USR_USERID			= "u8";
	private static final String PRF_USR_ENVIRONMENT_CODE= "u9";
	private static final String PRF_USR_TOS_CHANGED	    = "u10";
	private static final String PRF_USR_QUOTE			= "uc";
	private static final String PRF_USR_BALANCE			= "ud";

	/**
	 * These two visit keys are not among the entries clearOldCredentials removes.
	 */
	private static final String PRF_USR_FIRST_VISIT		= "uu";
	private static final String PRF_USR_LAST_VISIT		= "uw";
	
	private Context m_context = null;
	
	/**
	 * Set by loadOldCredentials when the logged-in flag is found; while it is false,
	 * clearOldCredentials writes nothing.
	 */
	private boolean m_haveOldCredentials = false;
	/**
	 * Keeps a reference to the registered wiper; cleared by clearOldCredentials.
	 */
	private CredentialsWiper m_credentialsWiper = null;
	
	public SecureInfoSupport(Context context)
	{
		m_context = context;
	}
	
	@Override
	public Credentials loadOldCredentials()
	{
		// Mode 0 is MODE_PRIVATE; clearOldCredentials opens the same file with the same mode.
		SharedPreferences prefs = m_context.getSharedPreferences("UPLAY", 0);
		Credentials credentials = null;
		
		// Without the logged-in flag no other key is read and a default Credentials is returned.
		if (prefs.getBoolean(PRF_USR_IS_LOGGED_IN, false))
		{
			m_haveOldCredentials = true;
			String email = prefs.getString(PRF_USR_USERNAME, "");
			String password = prefs.getString(PRF_USR_PASSWORD, "");
			String fb_accessToken = prefs.getString(PRF_FB_TOKEN, "");

			// A stored PRF_FB_TOKEN takes precedence: with token, email and password all present,
			// the result is token-based Credentials with an empty second argument.
			if (!fb_accessToken.equals(""))
			{
				String userId = "";
				ExternalToken token = new ExternalToken(userId, AccountType.kFacebook);

				credentials = new Credentials(token, "");
			}
			else if (!email.equals("") && !password.equals(""))
			{
				// Email and password must both be non-empty; if only one is stored, the method
				// falls through to the default Credentials.
				credentials = new Credentials(email, password);
			}
		}
		
		// Never returns null, so callers always get an object, default when nothing usable was
		// stored.
		return (credentials != null) ? credentials : new Credentials();
	}
	
	/**
	 * This method registers an EventHandler to wipe old credentials once the app
	 * authenticates succesfully through playground
	 */
	public void cleanOnceLoginSuccess()
	{
		// The constructor registers the callback at once and needs PlaygroundManager.getFacade()
		// to be non-null at this point.
		m_credentialsWiper = new CredentialsWiper(this);
	}
	
	/**
	 * This method removes old credentials from the keyvalue storage.
	 * Once they've been removed, there is no way of retrieving them
	 */
	public void clearOldCredentials()
	{
		// The wiper reference is dropped even when no keys are removed.
		m_credentialsWiper = null;
		
		if(m_haveOldCredentials)
		{
			SharedPreferences prefs = m_context.getSharedPreferences("UPLAY", 0);
			SharedPreferences.Editor editor = prefs.edit();

			editor.remove(PRF_USR_IS_LOGGED_IN);
			editor.remove(PRF_USR_ACCTNAME);
			editor.remove(PRF_USR_PASSWORD);
			editor.remove(PRF_USR_USERNAME);
			editor.remove(PRF_USR_TOKEN);
			editor.remove(PRF_FB_TOKEN);
			editor.remove(PRF_USR_EXPIRATION);
			editor.remove(PRF_USR_PROFILEID);
			editor.remove(PRF_USR_TICKET);
			editor.remove(PRF_USR_USERID);
			editor.remove(PRF_USR_ENVIRONMENT_CODE);
			editor.remove(PRF_USR_TOS_CHANGED);
			editor.remove(PRF_USR_QUOTE);
			editor.remove(PRF_USR_BALANCE);
			
			// commit writes the removals synchronously, so the entries are gone before this method
			// returns.
			editor.commit();
		}
	}
	
	/**
	 * This class manages the handler regarding Playground Authentication and Credentials
	 * wiping.
	 */
	private class CredentialsWiper extends EventHandlerInterface
	{
		SecureInfoSupport m_secureInfoSupport = null;
		Facade m_facade = null;
		
		public CredentialsWiper(SecureInfoSupport secureInfoSupport)
		{
			m_secureInfoSupport = secureInfoSupport;
			
			m_facade = PlaygroundManager.getFacade();
			// assert is checked only when assertions are enabled; otherwise a null facade throws
			// NullPointerException on the registration below.
			assert m_facade != null;
			
			m_facade.GetEventsClient().RegisterEventCallback(this);
		}
		
		@Override
		protected void finalize()
		{
			// Intentionally empty: the callback is unregistered on authentication success.
		}
		
		@Override
		public void OnAuthenticationSucceeded(Credentials credentials)
		{
			// Unregistering first means the wiper acts on one authentication success only.
			m_facade.GetEventsClient().UnregisterEventCallback(this);
			m_secureInfoSupport.clearOldCredentials();
		}
	}
}
