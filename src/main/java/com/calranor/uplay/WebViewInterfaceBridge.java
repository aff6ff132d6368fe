/*
 * Connects an XWalkView to the playground's WebViewInterface in both directions. The constructor
 * installs the bridge as the interface's JavaScript executer, so runJavascript evaluates code in
 * the page, while the annotated methods let page script reach checkAuthentication and sendEvent,
 * which are forwarded unchanged.
 */
package com.calranor.uplay;

import com.calranor.playground.presentation.web.WebViewInterface;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

public class WebViewInterfaceBridge implements WebViewInterface.JavascriptExecuter {

    private XWalkView m_webView = null;
    protected WebViewInterface m_webViewInterface = null;

    WebViewInterfaceBridge(XWalkView webView, WebViewInterface webViewInterface) {
        m_webView = webView;
        m_webViewInterface = webViewInterface;
        // webViewInterface must be non-null here, since it is dereferenced at construction.
        m_webViewInterface.setJavascriptExecuter(this);
    }

    @Override public void runJavascript(String code)
    {
        // The null callback discards the script's return value.
        m_webView.evaluateJavascript(code, null);
    }

    public void close()
    {
        if (m_webViewInterface != null)
            m_webViewInterface.close();
    }

    /**
     * Page script can call this only when the bridge is added to the view as a JavaScript
     * interface.
     */
    @JavascriptInterface
    public void checkAuthentication(String callbackFunction) {
        m_webViewInterface.checkAuthentication(callbackFunction);
    }

    @JavascriptInterface
    public void sendEvent(String eventName, String jsonString) {
        m_webViewInterface.sendEvent(eventName, jsonString);
    }
}
