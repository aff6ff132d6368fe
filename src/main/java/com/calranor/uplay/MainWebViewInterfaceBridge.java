/*
 * Exposes JavaScript-callable methods for the main web app and routes each one to a native
 * handler. Most calls forward to the shared web view interface, cast either to
 * MainWebViewInterface or to ClubWebViewInterface. The instance handed to the superclass is a
 * ClubWebViewInterface built from the context and auth listener. The bridge also owns three lazily
 * created helpers: a profile click handler, an in-app URL view and a speech interface. close
 * releases the profile handler and stops speech, and several methods cast the context to
 * MainActivity, so it must be that activity.
 */
package com.calranor.uplay;

import android.content.Context;
import android.util.Log;

import com.calranor.playground.Properties;
import com.calranor.playground.SkinConfig;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.web.MainWebViewInterface;
import com.calranor.uplay.speech.STTWebInterface;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

// A bridge between the main webApp WebView thread and the main webApp JavaScript thread.  This bridge is exposed in the
// js thread and the functions marked with @JavascriptInterface can be called directly by js.
public class MainWebViewInterfaceBridge extends WebViewInterfaceBridge {

    /**
     * Created on the first launchFriends call and kept until close; it carries the profile
     * callback into the friends flow.
     */
    ProfileClickHandler m_profileClickHandler = null;
    ExternalUrlView m_externalUrlView = null;
    /**
     * Last callback name given to bindProfileHook. It is read when the profile handler is created,
     * so a hook bound before launchFriends still reaches the handler.
     */
    String m_profileCallback = null;
    Context m_context = null;
    /**
     * At most one speech interface is live: startSpeechService replaces it and stopSpeechService
     * clears it.
     */
    private STTWebInterface m_sttWebinterface = null;

    MainWebViewInterfaceBridge(Context context, XWalkView webView, final FirstPartyAuthListener firstPartyAuthListener) {
        super(webView, new ClubWebViewInterface(context, firstPartyAuthListener));
        m_context = context;
    }

    /**
     * After super.close, deletes the native profile handler and nulls it, so a later launchFriends
     * builds a new one.
     */
    @Override
    public void close(){
        super.close();

        if (m_profileClickHandler != null)
        {
            m_profileClickHandler.delete();
            m_profileClickHandler = null;
        }
        if (m_sttWebinterface != null)
            m_sttWebinterface.stopService();
    }

    @JavascriptInterface
    public void launchFriends(String onFinishCallback, String onBackButtonCallback, String startPage)
    {
        // One handler is reused across launches, and bindProfileHook keeps its callback current.
        if (m_profileClickHandler == null)
            m_profileClickHandler = new ProfileClickHandler(m_context, m_profileCallback, m_webViewInterface);
        ((MainWebViewInterface)this.m_webViewInterface).launchFriends(onFinishCallback, onBackButtonCallback, startPage, m_profileClickHandler);
    }

    @JavascriptInterface
    public void getFirstPartyFriendsIds(String onFinishCallback, int firstPartyId, boolean isRefresh)
    {
        ((ClubWebViewInterface)this.m_webViewInterface).getFirstPartyFriendsIds(onFinishCallback, firstPartyId, isRefresh);
    }

    @JavascriptInterface
    public void closeFriends()
    {
        ((MainWebViewInterface)this.m_webViewInterface).closeFriends();
    }

    @JavascriptInterface
    public void closeFriendsIfNeeded()
    {
        // The friends flow is only closed when the playground is open; otherwise this does
        // nothing.
        MainActivity mainActivity = (MainActivity)m_context;
        if (mainActivity.isPlaygroundOpen())
            closeFriends();
    }

    @JavascriptInterface
    public void logout(String onFinishCallback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).logout(onFinishCallback);
    }

    @JavascriptInterface
    public void setPrefilledAccountInfo(String email, String password)
    {
        ((MainWebViewInterface) this.m_webViewInterface).setPrefilledAccountInfo(email, password);
    }

    @JavascriptInterface
    public void getPgVersionInfo(String callback)
    {
        ((MainWebViewInterface) this.m_webViewInterface).getPgVersionInfo(callback);
    }
    @JavascriptInterface
    public void getDeviceTimezone(String callback)
    {
        ((ClubWebViewInterface) this.m_webViewInterface).getDeviceTimezone(callback);
    }

    @JavascriptInterface
    public void requestScreenOrientation(String screenOrientation, String callback)
    {
        ((ClubWebViewInterface) this.m_webViewInterface).requestScreenOrientation(screenOrientation);
    }

    @JavascriptInterface
    public void launchAuthentication(String onFinishCallback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).launchAuthentication(onFinishCallback);
    }

    @JavascriptInterface
    public void bindAnalyticsHook(String eventCallback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).bindAnalyticsHook(eventCallback);
    }

    @JavascriptInterface
    public void bindPushNotificationCallback(String eventCallback)
    {
        Log.i("Playground", "js is invoking bindPushNotificationCallback");
        ((MainWebViewInterface)this.m_webViewInterface).bindPushNotificationCallback(eventCallback);
    }

    @JavascriptInterface
    public void bindProfileHook(String profileCallback)
    {
        Log.i("Playground", "js is invoking bindProfileHook");
        // Stored even when no handler exists yet, and pushed into an existing one, so
        // bindProfileHook and launchFriends can come in either order.
        m_profileCallback = profileCallback;
        if (m_profileClickHandler != null)
            m_profileClickHandler.setProfileCallback(profileCallback);
    }

    @JavascriptInterface
    public void closeProfile()
    {
        // Needs a handler created by an earlier launchFriends; after close the field is null.
        assert(m_profileClickHandler != null);
        m_profileClickHandler.OnUplayProfileClosed();
    }

    @JavascriptInterface
    public void launchWebView (String closeCallback, String url, boolean openInDeviceBrowser)
    {
        Log.i("Playground", "js is invoking launchWebView");
        // With false, the URL opens in an ExternalUrlView that is created once and reused; with
        // true, it goes to the device browser through ClubWebViewInterface.
        if (!openInDeviceBrowser){
            if (m_externalUrlView == null)
                m_externalUrlView = new ExternalUrlView(m_context, m_webViewInterface);
            m_externalUrlView.show(closeCallback, url);
        }
        else
            ((ClubWebViewInterface)this.m_webViewInterface).openUrlInBrowser(closeCallback, url);
    }

    @JavascriptInterface
    public void enableFriendsOpenAnim()
    {
        // Writes into the friends skin properties, so it affects how the friends flow opens from
        // then on: slide to left over 200 here, fade in over 0 in disableFriendsOpenAnim.
        SkinConfig skinConfig = PlaygroundManager.getSkinConfig();
        Properties properties = skinConfig.GetFriendsProperties();
        properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition),
                SkinConfig.Value.kAnimationSlideToLeft.swigValue());
        properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransitionDuration), 200);
    }

    @JavascriptInterface
    public void disableFriendsOpenAnim()
    {
        SkinConfig skinConfig = PlaygroundManager.getSkinConfig();
        Properties properties = skinConfig.GetFriendsProperties();
        properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition),
                SkinConfig.Value.kAnimationFadeIn.swigValue());
        properties.AddInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransitionDuration), 0);
    }

    @JavascriptInterface
    public void friendsGoToRootView()
    {
        ((MainWebViewInterface)this.m_webViewInterface).friendsGoToRootView();
    }


    @JavascriptInterface
    public void httpGET (String url, String header, String callback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).httpGET(url, header, callback);
    }

    @JavascriptInterface
    public void httpPOST (String url, String header, String body, String callback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).httpPOST(url, header, body, callback);
    }

    @JavascriptInterface
    public void httpPUT (String url, String header, String body, String callback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).httpPUT(url, header, body, callback);
    }

    @JavascriptInterface
    public void httpDELETE(String url, String header, String body, String callback)
    {
        ((MainWebViewInterface)this.m_webViewInterface).httpDELETE(url, header, body, callback);
    }

    @JavascriptInterface
    public void bringPlaygroundToFront(){

        ((MainActivity)m_context).bringPlaygroundToFront();
    }

    @JavascriptInterface
    public void bringMainWebViewToFront(){

        ((MainActivity)m_context).bringMainWebViewToFront();
    }

    @JavascriptInterface
    public void openAppSettings(){
        ((MainActivity)m_context).openAppSettings();
    }

    @JavascriptInterface
    public void startSpeechService(String callback, String key, String speechContext)
    {
        // Stopping first shuts down any earlier speech session before a new one is created with
        // the given context, key and callback.
        stopSpeechService();
        m_sttWebinterface = new STTWebInterface(m_context, m_webViewInterface);
        m_sttWebinterface.initialize(speechContext, key, callback);
    }

    @JavascriptInterface
    public void stopSpeechService()
    {
        if (m_sttWebinterface != null)
            m_sttWebinterface.stopService();
        m_sttWebinterface = null;
    }

    @JavascriptInterface
    public void startListening(String callback)
    {
        // startListening and stopListening do nothing until startSpeechService has run.
        if (m_sttWebinterface != null)
            m_sttWebinterface.startListening(callback);
    }

    @JavascriptInterface
    public void stopListening()
    {
        if (m_sttWebinterface != null)
            m_sttWebinterface.stopListening();
    }
}
