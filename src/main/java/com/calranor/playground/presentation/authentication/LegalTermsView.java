/*
 * Shows a legal-terms menu with a back button and three rows: terms of sale, terms of use and
 * privacy policy. bindEvents labels each row and routes every click to onClick. onClick maps the
 * clicked view's id to a display event and sends it to the callback held by
 * AuthenticationDisplayController. When no callback is set, a click does nothing. hideToS can be
 * called after construction to remove the terms-of-sale row.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;

public class LegalTermsView extends AuthenticationBaseView implements View.OnClickListener {
    /**
     * Kept as a field only so hideToS can reach the row after bindEvents has run.
     */
    private LinearLayout tosButtonLayout;

    public LegalTermsView(Context context) {
        super(context);
        setAnimation(BaseView.AnimationType.SLIDE_VERTICAL);
        if (DeviceInfoManager.instance().isTablet()) {
            Inflate(context, R.layout.pg_terms_menu, this);
        } else {
            inflate(context, R.layout.pg_terms_menu, this);
        }
        bindEvents();
        hideKeyboard();
        startOpeningAnimation();
    }

    private void bindEvents() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        // Initial focus goes to the back button.
        backBtn.requestFocus();
        restrictLeftRightFocus(backBtn);
        this.tosButtonLayout = (LinearLayout) findViewById(R.id.tos_button_layout);
        // All three rows use the same child id for their label, so each lookup is scoped to its
        // own row. A lookup from the whole view would return the same first match each time.
        TextView tosTextView = (TextView) this.tosButtonLayout.findViewById(R.id.terms_button_textview);
        tosTextView.setText(this.m_context.getResources().getString(R.string.pg_TermsOfSale));
        this.tosButtonLayout.setOnClickListener(this);
        // Forward focus runs terms of sale, then terms of use, then privacy policy. The privacy
        // row points forward to itself, so forward navigation stops there.
        this.tosButtonLayout.setNextFocusForwardId(R.id.tou_button_layout);
        LinearLayout touButtonLayout = (LinearLayout) findViewById(R.id.tou_button_layout);
        TextView touTextView = (TextView) touButtonLayout.findViewById(R.id.terms_button_textview);
        touTextView.setText(this.m_context.getResources().getString(R.string.pg_TermsOfUse));
        touButtonLayout.setOnClickListener(this);
        touButtonLayout.setNextFocusForwardId(R.id.pp_button_layout);
        LinearLayout ppButtonLayout = (LinearLayout) findViewById(R.id.pp_button_layout);
        TextView ppTextView = (TextView) ppButtonLayout.findViewById(R.id.terms_button_textview);
        ppTextView.setText(this.m_context.getResources().getString(R.string.pg_PrivacyPolicy));
        ppButtonLayout.setOnClickListener(this);
        ppButtonLayout.setNextFocusForwardId(R.id.pp_button_layout);
    }

    public void hideToS() {
        // GONE, so the row takes no space and cannot take focus.
        this.tosButtonLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Back sends kOnBack and each row sends its own display event. Every branch checks the
        // callback for null before sending.
        int id = v.getId();
        if (id == R.id.back_btn) {
            if (AuthenticationDisplayController.instance().m_callback != null) {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
            }
        } else if (id == R.id.tou_button_layout) {
            if (AuthenticationDisplayController.instance().m_callback != null) {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnDisplayTOU.swigValue()));
            }
        } else if (id == R.id.tos_button_layout) {
            if (AuthenticationDisplayController.instance().m_callback != null) {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnDisplayTOS.swigValue()));
            }
        } else if (id == R.id.pp_button_layout && AuthenticationDisplayController.instance().m_callback != null) {
            AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnDisplayPrivacyPolicies.swigValue()));
        }
    }
}
