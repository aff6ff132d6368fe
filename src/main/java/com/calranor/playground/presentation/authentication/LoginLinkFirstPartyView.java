/*
 * Reconfigures the inherited login form for linking an existing account to a first-party account.
 * It shows a close button, hides the title layout, pre-fills the email, fills the header with the
 * first-party user name and account type, and relabels the submit button. Clicks go through the
 * inherited handler first; after that, the close button cancels the first-party login and sends a
 * back event. Focus navigation keeps the inherited three-state rules, but points the email field's
 * up direction at the close button instead of the back button.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AccountType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.activity.FirstPartyBinder;

public class LoginLinkFirstPartyView extends LoginView {

    public LoginLinkFirstPartyView(Context context) {
        super(context);
    }

    /**
     * Only the email is copied from data, so the password stays as typed. fpUserName must be
     * non-null, because String.replace throws on a null replacement.
     */
    public void FillAccountInfo(AccountInfoCreation data, String fpUserName, AccountType accountType)
    {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.login_title_layout);
        ImageButton closeButton = (ImageButton) findViewById(R.id.close_button);
        LinearLayout headerContainer = (LinearLayout) findViewById(R.id.login_header_container);
        TextView createAccountLink = (TextView)findViewById(R.id.create_account_link);

        closeButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        // Initial focus goes to the close button, so the D-pad starts from the top of this variant
        // of the form.
        closeButton.requestFocus();
        restrictLeftRightFocus( closeButton );
        titleLayout.setVisibility(View.GONE);
        headerContainer.setVisibility(View.VISIBLE);
        createAccountLink.setVisibility(View.GONE);

        m_email.setText(data.getEmail());
        // Both the bundle and its inner edit text point up to the close button, so pressing up
        // from either lands on it.
        m_email.setNextFocusUpId(R.id.close_button);
        m_email.m_editText.setNextFocusUpId(R.id.close_button);

        TextView loginTitle = (TextView) findViewById(R.id.login_header_title);
        loginTitle.setGravity(Gravity.LEFT);
        loginTitle.setVisibility(View.VISIBLE);
        String message = getResources().getString(R.string.pg_FirstPartyHaveUbisoftClubAccountMessage);
        message = message.replace("{FirstPartyUsername}", fpUserName);

        loginTitle.setText(message);
        LinearLayout.LayoutParams params =  (LinearLayout.LayoutParams) loginTitle.getLayoutParams();
        int right = params.rightMargin;
        int bottom = params.bottomMargin;
        int top = params.topMargin;
        // Only the left margin is zeroed and the top, right and bottom margins are kept, so the
        // left-aligned title starts at the container's left edge.
        params.setMargins(0,top,right,bottom);
        loginTitle.setLayoutParams(params);


        message = getResources().getString(R.string.pg_PasswordToLink);
        message = message.replace("{1stParty}", getAccountTypeAsString(accountType));
        TextView subtitleTextView = (TextView) findViewById(R.id.login_header_subtitle);
        subtitleTextView.setText(message);
        subtitleTextView.setVisibility(View.VISIBLE);

        RippleLayout button = (RippleLayout) findViewById(R.id.login_btn);
        button.SetText(getLocalizedString("pg_LinkAccounts"));


    }
    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.close_button)
        {
            // The cancel notification and the back event are sent only when a callback is
            // registered. With no callback, a close click does nothing beyond the inherited
            // handling.
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                FirstPartyBinder.onCancelLogin();

                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
            }
        }
    }

    /**
     * The base rules run first, so the email up-target set here replaces the back button that the
     * base assigns. The password and forgot-password targets from the base stay as they are.
     */
    @Override
	protected void updateFieldsNavigation()
	{
        super.updateFieldsNavigation();
        if (canBeSubmitted())
        {
            m_email.setNextFocusUpId(R.id.close_button);
            m_email.m_editText.setNextFocusUpId(R.id.close_button);
        }
        else if (hasMultipleErrorFields())
        {
            // With both fields in error, up from email points at the email field itself, as in the
            // base, and the inherited dispatchKeyEvent resolves that key by hand.
            m_email.setNextFocusUpId(R.id.email_edittext);
            m_email.m_editText.setNextFocusUpId(R.id.email_edittext);
        }
        else
        {
            m_email.setNextFocusUpId(R.id.close_button);
            m_email.m_editText.setNextFocusUpId(R.id.close_button);
        }
    }

}
