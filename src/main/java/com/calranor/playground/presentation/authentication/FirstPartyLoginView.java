/*
 * Shows the first-party login screen. It inflates a layout holding a web view container, sets up
 * centred scrolling and a close button, and reports cancel and close to FirstPartyBinder. A layout
 * listener waits until a WebView appears inside the container and then switches it to software
 * rendering.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.activity.FirstPartyBinder;

public class FirstPartyLoginView extends AuthenticationBaseView {

    public FirstPartyLoginView(Context context) {
        super(context);

        setAnimation(BaseView.AnimationType.SLIDE_HORIZONTAL);
        View parent = Inflate(context, R.layout.pg_firstparty_login_layout, this);
        parent.setBackgroundColor(Color.TRANSPARENT);

        bindEvents();

        startOpeningAnimation();
    }

    private void bindEvents(){

        final View webViewContainer = findViewById(R.id.firstparty_webview_container);
        View keyboard_replacement = findViewById(R.id.firstparty_webview_keyboard_replacement);

        final View layoutView = findViewById(R.id.firstparty_webview_layout);
        setupCenteredScrollView(layoutView, keyboard_replacement);

        // Switch the WebView to software rendering once it appears in the layout
        webViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                                                           new ViewTreeObserver.OnGlobalLayoutListener()
                                                           {
                                                               @Override
                                                               public void onGlobalLayout()
                                                               {
                                                                   // Fires on every layout pass until a WebView exists.
                                                                   // Once the first one is found and switched, the
                                                                   // listener is removed so the search is not repeated.
                                                                   WebView findWebView = findFirstWebView(webViewContainer);
                                                                   if(findWebView != null)
                                                                   {
                                                                       findWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                                                       m_centeredScrollView.removeOnGlobalLayoutListener(webViewContainer, this);
                                                                   }
                                                               }
                                                           });

        final ImageButton closeBtn = (ImageButton) findViewById(R.id.close_button);
        closeBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel is reported before the keyboard is hidden; the view itself is not closed
                // here.
                FirstPartyBinder.onCancelLogin();
                hideKeyboard();
            }
        });
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebuilds layout params from the same layout when the configuration changes.
        refreshLayoutParams(R.layout.pg_firstparty_login_layout);
    }

    /**
     * Depth-first search that returns the view itself if it is a WebView, otherwise the first
     * WebView among its children in child order, or null when there is none. For a container
     * holding [LinearLayout[TextView], FrameLayout[WebView]], the first child yields null and the
     * WebView under the second is returned.
     */
    private WebView findFirstWebView(View view) {
        WebView result = null;
        if (view instanceof WebView) {
            result = (WebView)view;
        }
        else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)view;
            for (int i = 0, l = g.getChildCount(); i < l; i++) {
                WebView r = findFirstWebView(g.getChildAt(i));
                if (r != null) {
                    result = r;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void closingView() {
        super.closingView();
        // Close is reported after the base closing logic has run.
        FirstPartyBinder.onCloseLogin();
    }
}
