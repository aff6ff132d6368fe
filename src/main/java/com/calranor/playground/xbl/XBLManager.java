/*
 * Runs a sign-in through a WebView that loads an OAuth authorize page asking for tokens in the
 * redirect URL, and forwards later requests to a shared XBLServices object. All state is static
 * and shared. setLaunchActivity and setRootView must run before startSignInFlow, since showMsaView
 * dereferences the activity and root view, and init must run before any call that resets
 * credentials. XBLWebViewListener watches each navigation: a URL carrying both tokens completes
 * the login, an access-denied URL cancels it, and load errors fail it. Every outcome reaches the
 * caller through the stored callback, which is cleared once reported.
 */
package com.calranor.playground.xbl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calranor.playground.AsyncCallbackExternalAccountInfo;
import com.calranor.playground.AsyncCallbackInterface;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.ErrorCode;
import com.calranor.playground.ErrorDetails;
import com.calranor.playground.FirstPartyGetFriends;
import com.calranor.playground.FirstPartyGetToken;
import com.calranor.playground.FirstPartyGetUserPresence;
import com.calranor.playground.FirstPartyGetUserProfiles;
import com.calranor.playground.FirstPartyLogin;
import com.calranor.playground.FirstPartyLogout;
import com.calranor.playground.XBLServices;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class XBLManager
{
		/**
		 * Resource ids, looked up inside m_rootView each time showMsaView runs.
		 */
		private static int          m_containerViewId                   = 0;
    private static int          m_titleBarViewId                    = 0;
    /**
     * True from startSignInFlow until onCloseLogin; while true, a cancel also reports failure to
     * the login callback.
     */
    private static boolean      m_isActive                          = false;
    /**
     * True when no stored auth cookie was found; decides whether loaded pages are shown and
     * whether closing the dialog waits.
     */
    private static boolean      m_shouldShowWebView                 = false;
    private static boolean      m_needOwnDialog                     = false;
    /**
     * Created only when setRootView asked for an own dialog.
     */
    private static Dialog       m_dialog                            = null;
    private static Dialog       m_mainDialog                        = null;
    private static String       m_clientId                          = null;
    private static Activity     m_activity                          = null;
		private static View         m_titleBarView                      = null;
    private static ViewGroup    m_rootView                          = null;
    private static ViewGroup    m_containerView                     = null;
    private static XBLServices  m_xblServices                       = null;
    private static DisplayCallbackInterface        m_displayCallback             = null;
		/**
		 * Pending login callback; reset to null once success is handed off or failure reported, so
		 * it is answered at most once.
		 */
		private static AsyncCallbackExternalAccountInfo  m_loginCallback               = null;

    /**
     * A non-empty value for this cookie counts as an existing sign-in, so the web view stays
     * hidden.
     */
    private static final String XBL_AUTHENTICATION_COOKIE           = "MSPAuth";
    private static final String XBL_COOKIE_DOMAIN                   = "https://.login.live.com";

    public static void init(String clientId)
    {
        // Services are created once and reused; only the client id is replaced on repeated calls.
        if (m_xblServices == null)
            m_xblServices = new XBLServices();

        m_clientId = clientId;
        m_xblServices.SetAppClientId(m_clientId);
    }

    public static void onActivityStart(Context activityContext) {

        // Below API 21 CookieSyncManager must be created before clearCookies calls its
        // getInstance().sync().
        if(Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(activityContext);
        }
    }

    /**
     * Views start hidden, and onPageFinished reveals them only when m_shouldShowWebView is set.
     * The processing event is raised before the page has loaded, since the UI runnable is only
     * queued here.
     */
    private static void showMsaView() {
        if (m_needOwnDialog)
            setupMsaDialog();

        m_containerView = m_rootView.findViewById(m_containerViewId);
			  m_titleBarView = m_rootView.findViewById(m_titleBarViewId);
        setVisibility(View.INVISIBLE);

        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // A new WebView is built for every sign-in; JavaScript is enabled for the login
                // page.
                WebView webFrame = new WebView(m_activity.getApplicationContext());
                webFrame.getSettings().setJavaScriptEnabled(true);
                webFrame.setWebViewClient(new XBLWebViewListener());
                // With response_type=token the tokens come back in the redirect URL, which
                // XBLWebViewListener parses in onPageStarted.
                webFrame.loadUrl("https://login.live.com/oauth20_authorize.srf?client_id=" + m_clientId + "&scope=service::user.auth.xboxlive.com::MBI_SSL&response_type=token&redirect_uri=https://login.live.com/oauth20_desktop.srf&display=touch");
                // The page of an earlier sign-in is dropped first.
                m_containerView.removeAllViews();
                m_containerView.addView(webFrame, params);
            }
        });

        onDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyProcessing.swigValue()));
    }

    private static void setupMsaDialog() {
				
        // The root view becomes the dialog's content, so the findViewById lookups in showMsaView
        // search inside the dialog.
        m_dialog = new XBLDialog(m_activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        m_dialog.setContentView(m_rootView);
    }

    /**
     * Only acts when an own dialog exists. If it was shown, the main dialog is shown first and
     * ours dismissed 100 ms later on the UI thread; otherwise the references are simply dropped.
     * Either way m_rootView is cleared, so setRootView must be called again before the next
     * sign-in.
     */
    private static void destroyMsaDialog() {

       	if(m_dialog != null) {
            if (m_shouldShowWebView) {
                m_activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (m_mainDialog != null)
                            m_mainDialog.show();
                        // Created inside the UI runnable, so the delayed dismiss also runs on the
                        // UI thread.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                m_dialog.dismiss();
                                m_dialog = null;
                                m_rootView = null;
                            }
                        }, 100);
                    }
                });
            }
            else {
                m_dialog = null;
                m_rootView = null;
            }
        }
    }

    /**
     * Both views must already have been looked up by showMsaView, or this dereferences null.
     */
    private static void setVisibility(final int visibility)
    {
        m_activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                m_containerView.setVisibility(visibility);
                m_titleBarView.setVisibility(visibility);
            }
        });
    }

    public static void setLaunchActivity(Activity activity, int containerViewId, int titleBarViewId) {
        m_activity          = activity;
        m_containerViewId   = containerViewId;
        m_titleBarViewId    = titleBarViewId;
    }

    public static void setRootView(ViewGroup rootView, boolean needsDialog) {
        m_rootView = rootView;
        m_needOwnDialog = needsDialog;
    }

    public static void setMainDialog(Dialog mainDialog) {
        m_mainDialog = mainDialog;
    }

		/**
		 * Returns null so callers can write m_loginCallback = onFailed(...), which reports the
		 * failure and clears the callback in one step. A null callback is skipped, but the dialog
		 * is still closed.
		 */
		private static <T extends AsyncCallbackInterface> T onFailed(T callback, ErrorDetails error)
		{
				if (callback != null)
						callback.OnFailed(error);

				destroyMsaDialog();
        return null;
		}
    
    /**
     * Finds OnSuccess declared on the callback's own runtime class with a parameter of exactly the
     * success object's runtime class, then invokes it. A missing method or a null success is
     * caught and only printed.
     */
    private static <T1 extends AsyncCallbackInterface, T2> T1 onSuccess(T1 callback, T2 success)
    {
        if (callback != null)
        {
            try
            {
                Class<?> c = callback.getClass();
                Class<?>[] params = new Class<?>[] { success.getClass() };
                Method method = c.getDeclaredMethod("OnSuccess", params);
                method.invoke(callback, success);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return null;
    }

    private static void onDisplayEvent(DisplayEvent event)
    {
        if (m_displayCallback != null)
            m_displayCallback.OnDisplayEvent(event);
    }

		static void bindDisplayCallback(DisplayCallbackInterface displayCallback)
		{
				m_displayCallback = displayCallback;
		}

    /**
     * After this, every request method reports "No user is logged in." until init runs again.
     */
    static void uninit()
    {
        if (m_xblServices != null)
        {
            m_xblServices.delete();
            m_xblServices = null;
        }
    }

    /**
     * Marks the flow inactive, so a later cancel clears credentials without failing a callback.
     */
    public static void onCloseLogin() {
        m_isActive = false;
    }

		/**
		 * Reached from the dialog's back button and from an access-denied page.
		 */
		public static void onCancelLogin()
		{
				if (m_isActive)
						m_loginCallback = onFailed(m_loginCallback, new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_LOGIN_CANCELLED, "cancelled"));

        resetCredentials();
    }

    static void startSignInFlow(FirstPartyLogin firstPartyLogin) {

        // E.g. a cookie string of "MSPAuth=abc" gives "abc", so the page stays hidden; a missing
        // or empty value shows it.
        String msaAuthToken = getCookies(XBL_COOKIE_DOMAIN).get(XBL_AUTHENTICATION_COOKIE);
        m_shouldShowWebView = msaAuthToken == null || msaAuthToken.isEmpty();

		// Overwrites any pending callback from an earlier sign-in that has not finished.
		m_loginCallback = firstPartyLogin.GetCallback();
        m_isActive      = true;
        showMsaView();
    }

    static void logout(FirstPartyLogout firstPartyLogout) {

		resetCredentials();
		// Success is reported right after the reset, with no check of its outcome.
		firstPartyLogout.GetCallback().OnSuccess();
    }

    private static void resetCredentials() {

        // Needs init to have run, since m_xblServices is dereferenced.
        clearCookies(XBL_COOKIE_DOMAIN);
        m_xblServices.Reset();
    }


    /**
     * Splits the cookie header into name/value pairs. E.g. "a=1; b=2" becomes "a=1;b=2;" and then
     * {a=1, b=2}. Spaces are removed everywhere, values included, and a repeated name keeps its
     * last value.
     */
    static HashMap<String, String> getCookies(String url) {

        String cookies              = CookieManager.getInstance().getCookie(url);
        HashMap<String, String> map = new HashMap<>();
        
        if(cookies != null) {
            // The appended ';' terminates the last pair, so each loop pass can cut at the next
            // semicolon.
            cookies = cookies.replace(" ", "") + ";";

            while(!cookies.isEmpty()) {
                
                int equalSignIndex = cookies.indexOf("=");
                int semicolonIndex = cookies.indexOf(";");

                String key = cookies.substring(0, equalSignIndex);
                String value = cookies.substring(equalSignIndex + 1, semicolonIndex);
                map.put(key, value);
                cookies = cookies.substring(semicolonIndex + 1, cookies.length());
            }
        }

        return map;

    }

    /**
     * Overwrites each cookie with an empty value rather than removing it. getCookies then returns
     * an empty string for the auth cookie, which startSignInFlow treats as no sign-in.
     */
    private static void clearCookies(String url) {
        
        Set<String> keys    = getCookies(url).keySet();
        Iterator<String> i  = keys.iterator();


        while(i.hasNext()) {

            String key = i.next();
            CookieManager.getInstance().setCookie(url, key + "=");

        }

        // Writes the changes to storage, using CookieSyncManager below API 21 and
        // CookieManager.flush from 21 on.
        if(Build.VERSION.SDK_INT < 21) {

            CookieSyncManager.getInstance().sync();

        }
        else {

            CookieManager.getInstance().flush();

        }
    }

		/**
		 * The checks run in order and only the first failing one is reported. These failures go
		 * straight to the callback without closing any dialog.
		 */
		static void getToken(FirstPartyGetToken firstPartyGetToken)
		{
				if (m_activity == null)
		    {
				    firstPartyGetToken.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_TOKEN_FAILED, "activity not initialized"));
		    }
				else if (m_activity.getApplication() == null)
		    {
				    firstPartyGetToken.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_TOKEN_FAILED, "activity application not initialized"));
		    }
				else if (m_xblServices == null)
		    {
				    firstPartyGetToken.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_TOKEN_FAILED, "No user is logged in."));
		    }
				else
				{
						m_xblServices.GetLiveToken(firstPartyGetToken.GetCallback());
				}
		}

		/**
		 * The same pattern is used by the presence and friends requests: forward when services
		 * exist, else fail with that request's error code.
		 */
		static void getUserProfiles(FirstPartyGetUserProfiles userProfiles)
		{
				if (m_xblServices != null)
				{
						m_xblServices.GetUserProfiles(userProfiles.GetCallback());
				}
				else
				{
						userProfiles.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_USER_PROFILE_FAILED, "No user is logged in."));
				}
		}

		static void getUserPresence(FirstPartyGetUserPresence userPresence)
		{
				if (m_xblServices != null)
				{
						m_xblServices.GetUserPresence(userPresence.GetCallback());
				}
				else
				{
						userPresence.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_USER_PRESENCE_FAILED, "No user is logged in."));
				}
		}

		static void getFriends(FirstPartyGetFriends friends)
		{
				if (m_xblServices != null)
				{
						m_xblServices.GetFriends(friends.GetCallback());
				}
				else
				{
						friends.GetCallback().OnFailed(new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_GET_FRIENDS_FAILED, "No user is logged in."));
				}
		}

		/**
		 * Runs the services' Update on the UI thread. The null check sits inside the runnable
		 * because uninit may run before it is executed.
		 */
		static void update()
		{
				if (m_activity != null)
				{
						m_activity.runOnUiThread(new Runnable() {
									public void run() {
										if (m_xblServices != null)
			      	  	  	m_xblServices.Update();
									}
								});
				}
		}

		private static class XBLWebViewListener extends WebViewClient
    {

        /**
         * Checks each navigation as it starts, including the redirect that carries the tokens, so
         * they are read before that page loads.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            if(shouldCompleteAuthentication(url))
            {
                onAuthenticationComplete(extractAccessToken(url), extractRefreshToken(url));
            }
            else if(userPressedWebsiteBackButton(url))
            {
                XBLManager.onCancelLogin();
            }
               
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Hidden sign-ins skip this, so their page is never shown and no idle event is sent.
            if (m_shouldShowWebView)
            {
                XBLManager.setVisibility(View.VISIBLE);
                if (m_dialog != null)
                    m_dialog.show();
                
                // The token redirect page does not report idle, since processing continues in
                // onAuthenticationComplete.
                if (!shouldCompleteAuthentication(url))
                     XBLManager.onDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyIdle.swigValue()));
            }
        }

        /**
         * Both tokens are set before StartLogin, which receives the pending callback. The callback
         * is cleared afterwards, so a later error or cancel does not report a second time.
         * m_isActive is not changed here.
         */
        static void onAuthenticationComplete(String msaToken, String refreshToken)
        {
			XBLManager.onDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyProcessing.swigValue()));

            m_xblServices.SetMsaToken(msaToken);
            m_xblServices.SetMsaRefreshToken(refreshToken);
            m_xblServices.StartLogin(m_loginCallback);

			destroyMsaDialog();

			m_loginCallback = null;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
    			// The first load error fails the login; later errors find a null callback, which
    			// onFailed tolerates.
    			m_loginCallback = onFailed(m_loginCallback, new ErrorDetails(ErrorCode.FIRSTPARTY_XBL_LOGIN_FAILED, description));
        }

        boolean shouldCompleteAuthentication(String URL)
        {
            // Both token parameters must be present before the URL is parsed.
            return URL.contains("access_token") && URL.contains("refresh_token");
        }

        boolean userPressedWebsiteBackButton(String URL)
        {
            return URL.contains("error=access_denied");
        }

        String extractAccessToken(String URL)
        {
            // The access token ends at the separator before "token_type", e.g.
            // "#access_token=AAA&token_type=bearer" gives "AAA".
            return extractToken("access_token", "token_type", URL);
        }

        String extractRefreshToken(String URL)
        {
            return extractToken("refresh_token", "user_id", URL);
        }

        // Value between "tokenParameter=" and the separator just before nextParameter
        private String extractToken(String tokenParameter, String nextParameter, String URL)
        {
           // Uses the first occurrence of each name, so nextParameter must follow tokenParameter.
           // E.g. "refresh_token=RRR&user_id=U" starts at the index after "refresh_token=" and
           // ends one before "user_id", giving "RRR".
           return URL.substring(URL.indexOf(tokenParameter) + tokenParameter.length() + 1 , URL.indexOf(nextParameter) - 1);
        }
    }

    /**
     * Full-screen dialog whose back button cancels the login instead of only closing the dialog.
     */
    private static class XBLDialog extends Dialog
    {
        public XBLDialog(Activity context, int theme)
        {
            super(context, theme);
        }

        @Override
        public void onBackPressed()
        {
            XBLManager.onCancelLogin();
        }
    }


}
