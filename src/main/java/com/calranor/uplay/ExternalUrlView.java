/*
 * Keeps one full-screen dialog with an XWalkView, made on the first show and reused after that.
 * Each show stores the close callback and loads the URL. Any dismissal, from the close button or
 * the dialog's own back handling, sends that callback to the web app once and clears it.
 */
package com.calranor.uplay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.calranor.playground.presentation.web.WebViewInterface;

import org.xwalk.core.XWalkView;

// Shows a URL in an in-app web view over the main web app; closing it (its button or back) sends the
// close callback to the web app.
public class ExternalUrlView {

    private Activity m_activity = null;
    private WebViewInterface m_webViewInterface = null;
    private Dialog m_dialog = null;
    private XWalkView m_webView = null;
    private String m_closeCallback = null;

    public ExternalUrlView(Context context, WebViewInterface webViewInterface) {
        // The context must be an Activity; any other context fails this cast.
        m_activity = (Activity) context;
        m_webViewInterface = webViewInterface;
    }

    public void show(final String closeCallback, final String url) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog and web view are made once and reused by every later show.
                if (m_dialog == null)
                    create();
                // The callback is stored before the dialog shows, so dismissing reports the latest
                // request.
                m_closeCallback = closeCallback;
                m_webView.load(url, null);
                m_dialog.show();
            }
        });
    }

    private void create() {
        m_dialog = new Dialog(m_activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        m_dialog.setContentView(R.layout.external_url_layout);
        m_webView = (XWalkView) m_dialog.findViewById(R.id.external_url_web_view);
        m_dialog.findViewById(R.id.external_url_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only dismisses the dialog; the dismiss listener below sends the
                // callback.
                m_dialog.dismiss();
            }
        });
        m_dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                m_webViewInterface.invokeCallback(m_closeCallback);
                // Cleared so that the callback of one showing is not sent again.
                m_closeCallback = null;
            }
        });
    }
}
