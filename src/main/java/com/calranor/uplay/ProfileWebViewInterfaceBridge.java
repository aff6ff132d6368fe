package com.calranor.uplay;

import android.content.Context;

import org.xwalk.core.JavascriptInterface;
import org.xwalk.core.XWalkView;

/**
 * Exposes closeView and getProfileId to the page's JavaScript through annotations. Each call
 * forwards to the ProfileWebViewInterface created in the constructor.
 */
public class ProfileWebViewInterfaceBridge extends WebViewInterfaceBridge {

    public ProfileWebViewInterfaceBridge(Context context, XWalkView pWebView, ProfileClickHandler profileClickHandler) {
        // The cast in each method depends on the interface passed here staying in the base field.
        super(pWebView, new ProfileWebViewInterface(context, profileClickHandler));
    }

    @JavascriptInterface
    public void closeView() {
        ((ProfileWebViewInterface) m_webViewInterface).closeView();
    }

    @JavascriptInterface
    public void getProfileId(String callbackId){
        ((ProfileWebViewInterface) m_webViewInterface).getProfileId(callbackId);
    }
}
