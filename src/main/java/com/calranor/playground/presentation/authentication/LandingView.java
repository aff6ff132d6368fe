/*
 * Builds the authentication landing screen: a close button, sign-in buttons for the kPSN, kXBL and
 * kFacebook account types, a login button and a create-account link. Each control sends one
 * display event to the callback held by AuthenticationDisplayController. initialize inflates the
 * layout, and only then do initFields and bindEvents look views up in it. A configuration change
 * clears the views and runs the same sequence again. The shared buttonPressed flag lets only the
 * first press send an event, and displayErrors clears it. bindEvents also links the visible
 * controls into the vertical focus chain that dispatchKeyEvent relies on.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calranor.playground.AccountType;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.ConnectWithFirstPartyEvent;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.Playground;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.ArrayList;
import java.util.Locale;

public class LandingView extends AuthenticationBaseView {
    /**
     * Set by the first handled press and cleared only by displayErrors. While it is true, the
     * close, sign-in and login handlers send nothing, so a double tap yields one event.
     */
    private boolean buttonPressed = false;
    /**
     * Kept as a field because dispatchKeyEvent checks its focus. It is reassigned each time
     * bindEvents runs.
     */
    private TextView m_createAccountLink = null;

    public LandingView(Context context) {
        super(context);
        initialize(context, BaseView.AnimationType.CONFIG);
    }

    /**
     * Fades in when arriving from another state. When previousStateId equals
     * Playground.getEmptyStateId() there is no previous screen, so the CONFIG animation is used,
     * as in the one-argument constructor.
     */
    public LandingView(Context context, int previousStateId) {
        super(context);
        initialize(context, previousStateId != Playground.getEmptyStateId() ? BaseView.AnimationType.FADE : BaseView.AnimationType.CONFIG);
    }

    private void initialize(Context context, BaseView.AnimationType animationType) {
        // The animation type is set before inflation, and startOpeningAnimation runs last, once
        // every view exists and is bound.
        setAnimation(animationType);
        Inflate(context, R.layout.pg_landing_layout_large, this);
        initFields();
        bindEvents();
        startOpeningAnimation();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Drops the old view tree so inflating again does not stack a second copy. The rebuild
        // re-checks orientation in initFields and re-binds every listener, while buttonPressed
        // keeps its value.
        removeAllViews();
        initialize(getContext(), BaseView.AnimationType.FADE);
    }

    @Override
    public void displayErrors(FlowErrorVector errors) {
        // After the base view shows the errors, the press guard is cleared so the next button
        // press sends an event again.
        super.displayErrors(errors);
        this.buttonPressed = false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On key down with the create-account link focused, D-pad up or Shift+Tab moves focus to
        // the link's up neighbour, which the chain in bindEvents sets. Other keys go to the
        // default dispatch.
        if (this.m_createAccountLink.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_TAB && event.isShiftPressed())) {
                // The up id is always set here. The link is the last entry of the chain built in
                // bindEvents, and the login button is added just before it, so up leads to the
                // login button.
                View nextUpView = findViewById(this.m_createAccountLink.getNextFocusUpId());
                nextUpView.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void initFields() {
        // In landscape on a phone that is not Android TV, the logo is set GONE, so it takes no
        // layout space.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !DeviceInfoManager.instance().isTablet() && !isAndroidTv()) {
            ImageView uplayLogo = (ImageView) findViewById(R.id.uplay_logo);
            uplayLogo.setVisibility(View.GONE);
        }
    }

    private void bindEvents() {
        boolean isAFirstPartyButtonFocus = true;
        // Controls are added top to bottom, and only when shown: close only when the skin enables
        // it, facebook only outside the Chinese locale. The loop at the end builds focus
        // navigation from this order.
        ArrayList<View> buttonsList = new ArrayList<>();
        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
        if (SkinManager.instance().isCloseEnabled()) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AuthenticationDisplayController.instance().m_callback != null && !LandingView.this.buttonPressed) {
                        LandingView.this.buttonPressed = true;
                        AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnClose.swigValue()));
                    }
                }
            });
            buttonsList.add(closeButton);
        } else {
            // With closing disabled by the skin, the back-button flag is set. The button is made
            // INVISIBLE rather than GONE, so it keeps its layout space but stays out of the focus
            // chain.
            this.m_backButtonDisabled = true;
            closeButton.setVisibility(View.INVISIBLE);
        }
        restrictLeftRightFocus(closeButton);
        RippleLayout connectPsnLayout = (RippleLayout) findViewById(R.id.psn_button);
        connectPsnLayout.setVisibility(View.VISIBLE);
        connectPsnLayout.Setup(R.id.psn_button_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthenticationDisplayController.instance().m_callback != null && !LandingView.this.buttonPressed) {
                    LandingView.this.buttonPressed = true;
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new ConnectWithFirstPartyEvent(AccountType.kPSN));
                }
            }
        });
        // The ripple corner radius follows the skin's button shape, the same way for all four
        // ripple buttons.
        connectPsnLayout.setRippleRoundedCorners(SkinManager.instance().getButtonCornerRadius(SkinManager.instance().getSkinConfig().GetButtonShape()));
        buttonsList.add(connectPsnLayout);
        restrictLeftRightFocus(connectPsnLayout);
        RippleLayout connectXblLayout = (RippleLayout) findViewById(R.id.xbl_button);
        connectXblLayout.setVisibility(View.VISIBLE);
        connectXblLayout.Setup(R.id.xbl_button_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthenticationDisplayController.instance().m_callback != null && !LandingView.this.buttonPressed) {
                    LandingView.this.buttonPressed = true;
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new ConnectWithFirstPartyEvent(AccountType.kXBL));
                }
            }
        });
        connectXblLayout.setRippleRoundedCorners(SkinManager.instance().getButtonCornerRadius(SkinManager.instance().getSkinConfig().GetButtonShape()));
        buttonsList.add(connectXblLayout);
        restrictLeftRightFocus(connectXblLayout);
        RippleLayout connectFacebookLayout = (RippleLayout) findViewById(R.id.facebook_button);
        // Resources.getSystem() reads the device-wide configuration, not the app context's. Only
        // the country is compared, so a system locale with country CN hides the button, while a
        // Chinese-language locale with another country keeps it.
        Configuration config = Resources.getSystem().getConfiguration();
        // Facebook login is hidden for the Chinese locale
        if (config.locale.getCountry().equals(Locale.CHINA.getCountry())) {
            connectFacebookLayout.setVisibility(View.GONE);
        } else {
            connectFacebookLayout.setVisibility(View.VISIBLE);
            connectFacebookLayout.Setup(R.id.facebook_button_layout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (AuthenticationDisplayController.instance().m_callback != null && !LandingView.this.buttonPressed) {
                        LandingView.this.buttonPressed = true;
                        AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new ConnectWithFirstPartyEvent(AccountType.kFacebook));
                    }
                }
            });
            connectFacebookLayout.setRippleRoundedCorners(SkinManager.instance().getButtonCornerRadius(SkinManager.instance().getSkinConfig().GetButtonShape()));
            if (!isAFirstPartyButtonFocus) {
                connectFacebookLayout.requestFocus();
            }
            buttonsList.add(connectFacebookLayout);
        }
        restrictLeftRightFocus(connectFacebookLayout);
        RippleLayout loginButton = (RippleLayout) findViewById(R.id.login_button);
        if (isAndroidTv() && !isAFirstPartyButtonFocus) {
            loginButton.requestFocus();
        }
        loginButton.Setup(R.id.login_button_layout, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AuthenticationDisplayController.instance().m_callback != null && !LandingView.this.buttonPressed) {
                    LandingView.this.buttonPressed = true;
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnLogin.swigValue()));
                }
            }
        });
        loginButton.setRippleRoundedCorners(SkinManager.instance().getButtonCornerRadius(SkinManager.instance().getSkinConfig().GetButtonShape()));
        restrictLeftRightFocus(loginButton);
        buttonsList.add(loginButton);
        this.m_createAccountLink = (TextView) findViewById(R.id.create_account_link);
        // Joins the two create-account strings into one link, whose callback sends
        // kOnCreateAccount through the controller's callback.
        LinkTextHelper.SetupLinkToCreateAccountPage(this.m_context, this.m_createAccountLink, new LinkTextHelper.LinkTextViewCallback() {
            @Override
            public void OnClick() {
                LandingView.this.buttonPressed = true;
                if (AuthenticationDisplayController.instance().m_callback != null) {
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnCreateAccount.swigValue()));
                }
            }
        });
        // Forward focus from the link points at itself. The chain loop below never replaces it
        // because the link is the last entry, so forward navigation stops on the link.
        this.m_createAccountLink.setNextFocusForwardId(R.id.create_account_link);
        restrictLeftRightFocus(this.m_createAccountLink);
        buttonsList.add(this.m_createAccountLink);
        // Chain up/down/forward focus navigation through the buttons in order
        for (int i = 0; i < buttonsList.size() - 1; i++) {
            buttonsList.get(i).setNextFocusDownId(buttonsList.get(i + 1).getId());
            buttonsList.get(i).setNextFocusForwardId(buttonsList.get(i + 1).getId());
            buttonsList.get(i + 1).setNextFocusUpId(buttonsList.get(i).getId());
        }
    }
}
