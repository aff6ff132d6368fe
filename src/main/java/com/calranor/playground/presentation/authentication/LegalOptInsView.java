/*
 * Shows one legal text (terms of use, terms of sale or privacy policy) in a WebView under a
 * matching title. The caller picks the text by calling DisplayTOU, DisplayTOS or
 * DisplayPrivacyPolicies after construction. Each of these sets the title and passes the raw text
 * to loadWebView, which wraps it in a minimal HTML page. Clicking back, or releasing D-pad center
 * or gamepad A, cancels through the controller's m_tosAcceptCustomInfo when one is set.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;

public class LegalOptInsView extends AuthenticationBaseView implements View.OnClickListener {
    /**
     * Looked up again on each load rather than at construction. The page-finished client reads it
     * through this field.
     */
    private WebView m_legalOptInsTextView = null;

    public LegalOptInsView(Context context) {
        super(context);
        setAnimation(BaseView.AnimationType.SLIDE_HORIZONTAL);
        Inflate(context, R.layout.pg_legal_opt_ins_layout, this);
        bindEvents();
        hideKeyboard();
        startOpeningAnimation();
    }

    private void bindEvents() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        // Initial focus goes to the back button, the only control bound here.
        backBtn.requestFocus();
        restrictLeftRightFocus(backBtn);
    }

    public void DisplayTOU(String tou) {
        TextView legalOptInsTitle = (TextView) findViewById(R.id.terms_title);
        legalOptInsTitle.setText(this.m_context.getResources().getString(R.string.pg_TermsOfUse));
        loadWebView(tou);
    }

    public void DisplayTOS(String tos) {
        TextView legalOptInsTitle = (TextView) findViewById(R.id.terms_title);
        legalOptInsTitle.setText(this.m_context.getResources().getString(R.string.pg_TermsOfSale));
        loadWebView(tos);
    }

    public void DisplayPrivacyPolicies(String policies) {
        TextView legalOptInsTitle = (TextView) findViewById(R.id.terms_title);
        legalOptInsTitle.setText(this.m_context.getResources().getString(R.string.pg_PrivacyPolicy));
        loadWebView(policies);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshLayoutParams(R.layout.pg_legal_opt_ins_layout);
    }

    private void loadWebView(String str) {
        this.m_legalOptInsTextView = (WebView) findViewById(R.id.legal_opt_ins_text_view);
        // A new client is set on each load. When the page finishes, the background is cleared
        // again and the WebView switches to a software layer.
        this.m_legalOptInsTextView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                LegalOptInsView.this.m_legalOptInsTextView.setBackgroundColor(Color.TRANSPARENT);
                LegalOptInsView.this.m_legalOptInsTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        });
        // Only CRLF pairs become line breaks: "a\r\nb" becomes "a<br/>b", while a lone "\n" stays
        // and HTML renders it as whitespace.
        str = str.replaceAll("\r\n", "<br/>");
        // The transparent body lets the view's own background show through, with white text and
        // long words wrapped to the width.
        String html = "<html><body style=\"background-color:transparent;color:#FFFFFF;word-wrap: break-word;\">" + str + "</body></html>";
        // The size comes from the tos_webview_fontsize dimension, converted to whole pixels.
        int fontSize = getResources().getDimensionPixelSize(R.dimen.tos_webview_fontsize);
        this.m_legalOptInsTextView.getSettings().setDefaultFontSize(fontSize);
        this.m_legalOptInsTextView.setBackgroundColor(Color.TRANSPARENT);
        // The base URL is null and the data is declared as UTF-8 HTML.
        this.m_legalOptInsTextView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        restrictLeftRightFocus(this.m_legalOptInsTextView);
    }

    private void onClickBack() {
        // With no custom info object registered, back does nothing and the screen stays.
        if (AuthenticationDisplayController.instance().m_tosAcceptCustomInfo != null) {
            AuthenticationDisplayController.instance().m_tosAcceptCustomInfo.OnCancel();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_btn) {
            onClickBack();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean closeMenu = false;
        int action = event.getAction();
        int keyCode = event.getKeyCode();
        // Acts only on the first key up. D-pad center or gamepad A leaves the screen like the back
        // button and consumes the event. Everything else, including the matching key down, goes to
        // the default dispatch.
        if (event.getRepeatCount() == 0 && action == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_BUTTON_A:
                    closeMenu = true;
                    onClickBack();
                    break;
            }
        }
        // Returns true when the key triggered back, so the base dispatch never sees that key
        // release.
        return closeMenu ? closeMenu : super.dispatchKeyEvent(event);
    }
}
