/*
 * A layout that hosts a Crosswalk web view showing the friend-profile web app. On the first show
 * it loads the app and registers a JavaScript bridge named "playground" that forwards page calls
 * to the click handler. Later shows only reload the page.
 */
package com.calranor.uplay;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import org.xwalk.core.XWalkView;

public class ProfileView extends LinearLayout {

    private XWalkView m_profileWebView = null;
    private Context m_context = null;
    private ProfileClickHandler m_profileClickHandler = null;

    public ProfileView(Context pContext, ProfileClickHandler profileClickHandler) {
        super(pContext);

        inflate(pContext, R.layout.club_profile_layout, this);
        m_context = pContext;
        m_profileClickHandler = profileClickHandler;
    }

    public void show() {
        // The web view is found and set up lazily, so the interface is added only once.
        if (m_profileWebView == null) {
            m_profileWebView = (XWalkView) findViewById(R.id.profile_web_view);
            m_profileWebView.loadAppFromManifest("file:///android_asset/www/friend-profile/manifest.json", null);
            // Color 0 is fully transparent, so the layout behind the page shows through.
            m_profileWebView.setBackgroundColor(0);

            m_profileWebView.addJavascriptInterface(
                    new ProfileWebViewInterfaceBridge(m_context, m_profileWebView, m_profileClickHandler),
                    "playground"
                    );
            Log.i("Playground","Javascript interface for web is now ready!");
        } else {
            // The existing page and its bridge are kept, and only the content is reloaded.
            m_profileWebView.reload(0);
        }
    }
}
