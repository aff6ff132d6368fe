/*
 * Shows the form that completes an account after a first-party sign-in, asking for an email, an
 * age, both, nothing, or only re-acceptance of updated terms, as chosen by a CompleteAccountState.
 * The state is set by the constructor and can be replaced in configureState from the account info
 * given to FillAccountInfo, which then fills the fields, hides the unneeded ones and wires focus
 * order. Clicks and keyboard actions end in submitAccountCredentials, which reads the form through
 * getAccountInfo and sends a display event through the AuthenticationDisplayController callback.
 * Validation, checkbox and error helpers come from AccountInfoBase and m_tosViewHelper.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranor.playground.AcceptTOSEvent;
import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DateTime;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FirstPartyCompletedInformationEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.PgColor;
import com.calranor.playground.presentation.AccountInfoCreationState;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.activity.FirstPartyBinder;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomBase;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomCompleteAccount;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CompleteAccountView extends AccountInfoBase
{
    /**
     * Which inputs the form asks for: kNoField and kReaccept show no editable field, and kReaccept
     * additionally switches the screen to an updated-terms layout with an ask-me-later button.
     */
    public enum CompleteAccountState
    {
        kNoField,
        kEmail,
        kAge,
        kEmailAndAge,
        kReaccept
    }

    /**
     * Read by FillAccountInfo's layout switch and by submitAccountCredentials; kReaccept is never
     * replaced by configureState once set.
     */
    private CompleteAccountState m_state;

    /**
     * Kept from the last FillAccountInfo call; getAccountInfo copies its platform name, so
     * FillAccountInfo must have run before getAccountInfo is used.
     */
    private AccountInfoCreation m_accountInfoCreation = null;
    private String m_firstPartyUsername;

    /**
     * Id of the edit text treated as the final field by OnKeyboardSubmit: the age field by
     * default, the email field in kEmail.
     */
    private int m_lastEditFieldId = 0;
    private ImageButton m_closeButton = null;

    public CompleteAccountView(Context context) {
        super(context);
        // Without an explicit state the form starts by asking for both email and age, though
        // configureState may still change this.
        init(CompleteAccountState.kEmailAndAge);
    }

    public CompleteAccountView(Context context, CompleteAccountState state) {
        super(context);
        init(state);
    }

    private void init(CompleteAccountState state)
    {
        // The state must be set before the fields are filled, because FillAccountInfo's switch and
        // configureState both read it.
        m_state = state;
        // m_closeButton is assigned here, before DisplayInitialInfo runs; the kAge branch of
        // FillAccountInfo dereferences it.
        initFields();
        bindEvents();

        DisplayInitialInfo();
    }

    @Override
    public final TOSAcceptCustomBase createTOSAcceptCustomBase()
    {
        return new TOSAcceptCustomCompleteAccount();
    }

    @Override
    void initFields()
    {
        super.initFields();

        LinearLayout headerContainer = (LinearLayout)findViewById(R.id.complete_account_header_container);
        TextView titleTextView = (TextView)findViewById(R.id.complete_account_title);
        TextView subtitleTextView = (TextView)findViewById(R.id.complete_account_subtitle);

        // Until FillAccountInfo supplies a username, the placeholder is removed so the title reads
        // as a plain welcome.
        String titleString = getResources().getString(R.string.pg_WelcomeName).replace("{Name}", "");
        titleTextView.setText(titleString);

        headerContainer.setVisibility(VISIBLE);
        titleTextView.setVisibility(VISIBLE);
        subtitleTextView.setVisibility(VISIBLE);

        LinearLayout closeButtonLayout = (LinearLayout)findViewById(R.id.close_button_layout);
        closeButtonLayout.setVisibility(View.VISIBLE);

        m_closeButton = (ImageButton) findViewById(R.id.close_button);
        restrictLeftRightFocus(m_closeButton);
        m_closeButton.setOnClickListener(this);
        // The close button takes initial focus so that key navigation starts at the top of the
        // form.
        m_closeButton.requestFocus();
    }

    @Override
    protected void bindEvents()
    {
        super.bindEvents();

        RippleLayout submitButton = (RippleLayout)findViewById(R.id.submit_btn);
        submitButton.Setup("defaultButtonStyle",
                getLocalizedString("pg_CompleteAccount").toUpperCase(), R.id.submit_btn, this);
        submitButton.setNextFocusForwardId(R.id.login_link);
        restrictLeftRightFocus(submitButton);
        // Refreshes the submit button's enabled state right after setup, before any field has been
        // edited.
        enableSubmit();

        TextView loginTextView = (TextView) findViewById(R.id.login_link);
        loginTextView.setVisibility(View.VISIBLE);

        LinkTextHelper.SetupLinkToLoginPage(
                m_context,
                loginTextView,
                new LinkTextHelper.LinkTextViewCallback()
        {
            @Override
            public void OnClick()
            {
                // A fresh TOSAcceptCustomCompleteAccount is built and set up and stored on the
                // controller before the link-account event is sent; nothing happens when no
                // callback is registered.
                if (AuthenticationDisplayController.instance().m_callback != null)
                {
                    AuthenticationDisplayController.instance().m_tosAcceptCustomInfo = new TOSAcceptCustomCompleteAccount();
                    AuthenticationDisplayController.instance().m_tosAcceptCustomInfo.doSetup();
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(
                            new DisplayEvent(AuthenticationDisplayEventType.kOnFirstPartyLinkAccount.swigValue())
                    );
                }
            }
        });
    }

    @Override
    protected void DisplayInitialInfo(TOSAcceptCustomBase createTOSAcceptCustom)
    {
        // Restores values from a previous complete-account session when one is supplied; the
        // checkbox helper is then set up from those values.
        if (createTOSAcceptCustom != null && createTOSAcceptCustom instanceof TOSAcceptCustomCompleteAccount)
        {
            TOSAcceptCustomCompleteAccount completeAccountInfo = (TOSAcceptCustomCompleteAccount)createTOSAcceptCustom;

            AccountInfoCreationState accountInfo = completeAccountInfo.getCreateAccountInfo();
            FillAccountInfo(accountInfo, completeAccountInfo.getFirstPartyUsername(), true);
        }
        else
        {
            // Any other input starts from an empty account and an empty username, and passes false
            // so m_tosViewHelper.setupHelper is skipped.
            FillAccountInfo(new AccountInfoCreationState(), "", false);
        }
    }

    @Override
    public void submitAccountCredentials()
    {
        // Nothing is sent while the controller has no callback.
        if (AuthenticationDisplayController.instance().m_callback != null)
        {
            AccountInfoCreation accountInfo = getAccountInfo();

            // With no field on screen there is nothing to collect, so only the terms acceptance is
            // reported; getAccountInfo has still run, so m_tosViewHelper has been given the
            // account info.
            if (m_state == CompleteAccountState.kNoField || m_state == CompleteAccountState.kReaccept)
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new AcceptTOSEvent(true));
            }
            else
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new FirstPartyCompletedInformationEvent(accountInfo));
            }
        }
    }

    public AccountInfoCreationState getAccountInfo()
    {
        // Stays null when the age field is empty, so the date of birth on the new object is left
        // at its default.
        DateTime dateOfBirth = null;

        if (!m_age.isEmpty())
        {
            int age = Integer.parseInt(m_age.m_editText.getText().toString());

            Calendar c = new GregorianCalendar();
            // Only the year carries meaning: an entered age of 30 gives a date whose year is the
            // current year minus 30, with the month and day fields set to 1 and the time fields to
            // 0.
            dateOfBirth = new DateTime(c.get(Calendar.YEAR) - age, (short)1, (short)1, (short)0, (short)0, (short)0);
        }

        AccountInfoCreationState accountInfoCreation = new AccountInfoCreationState();
        accountInfoCreation.setNameOnPlatform(m_accountInfoCreation.getNameOnPlatform());
        accountInfoCreation.setEmail(m_email.getText());

        //Do not override the account info date of birth if unset
        if (dateOfBirth != null)
        {
            accountInfoCreation.setDateOfBirth(dateOfBirth);
        }

        accountInfoCreation.setEmail(m_email.getText());
        // The current state travels with the account info; when the object comes back through
        // FillAccountInfo, configureState reads it to restore the same layout.
        accountInfoCreation.setAdditionalInfo(m_state);

        // Lets the terms helper copy its checkbox choices into the object before it is returned.
        m_tosViewHelper.setupAccountInfo(accountInfoCreation);

        return accountInfoCreation;
    }

    @Override
    public void displayErrors(FlowErrorVector errors)
    {
        // Field-specific errors mark the matching input; any error on another field is routed to
        // displayErrorPage, once per such error.
        for (int index = 0; index < errors.size(); ++index)
        {
            FlowError flowError = errors.get(index);

            String message = getErrorDescriptionLocalization(flowError);

            switch(flowError.getField())
            {
                case kEmail:
                    m_email.setErrorState(message);
                    break;
                case kAge:
                    m_age.setErrorState(message);
                    break;
                default:
                    displayErrorPage(message, flowError);
                    break;
            }
        }

        // When the form still has errors, inputs are locked and the submit state recomputed;
        // OnFieldFocusChange re-enables them once the errors clear.
        if (hasFormErrors())
        {
            setFieldsEnabled(false);
            enableSubmit();
        }
    }

    private void configureState(AccountInfoCreation accountInfo)
    {
        // A re-acceptance screen keeps its state whatever account info arrives.
        if (m_state != CompleteAccountState.kReaccept)
        {
            // An AccountInfoCreationState carries a saved state in its additional info; when that
            // is null the current state is kept and the date and email checks below are not made.
            boolean hasInitialState = accountInfo instanceof AccountInfoCreationState;

            if (hasInitialState)
            {
                AccountInfoCreationState accountInfoCreation = (AccountInfoCreationState)accountInfo;
                CompleteAccountState additionalInfo = (CompleteAccountState)accountInfoCreation.getAdditionalInfo();
                if (additionalInfo != null)
                {
                    //The account info can change state
                    m_state = additionalInfo;
                }
            }
            else if (accountInfo.getDateOfBirth().IsValid())
            {
                // A valid date of birth means age is known, so only a missing email is asked for;
                // with both present nothing is asked.
                m_state = accountInfo.getEmail().isEmpty() ? CompleteAccountState.kEmail :
                        CompleteAccountState.kNoField;
            }
            else
            {
                // Without a valid date of birth the age is always asked, together with the email
                // when it is empty.
                m_state = accountInfo.getEmail().isEmpty() ? CompleteAccountState.kEmailAndAge :
                        CompleteAccountState.kAge;
            }
        }
    }

    @Override
    public void FillAccountInfo(AccountInfoCreation accountInfo, String firstPartyUsername)
    {
        // The two-argument form always initialises the terms checkboxes from the given account
        // info.
        FillAccountInfo(accountInfo, firstPartyUsername, true);
    }

    public void FillAccountInfo(AccountInfoCreation accountInfo, String firstPartyUsername, boolean initCheckboxValue)
    {
        m_accountInfoCreation = accountInfo;
        m_firstPartyUsername = firstPartyUsername;

        // Runs before any field is filled because the state chosen here decides which fields are
        // hidden below.
        configureState(accountInfo);

        if (initCheckboxValue)
        {
            m_tosViewHelper.setupHelper(accountInfo);
        }

        //If the user already modified the values himself, don't override them
        if (!m_email.m_valueChangedOnce)
        {
            // Email is only filled and validated while the user has not typed in it, so a later
            // FillAccountInfo does not overwrite edits.
            m_email.setText(m_accountInfoCreation.getEmail());
            InputFieldHelper.validateEmailField(this, m_email, true, true);
        }

        if (!m_age.m_valueChangedOnce)
        {
            DateTime dateOfBirth = m_accountInfoCreation.getDateOfBirth();
            // A zero or negative year is treated as no date of birth; a birth year 25 below the
            // current year shows an age of 25.
            if (dateOfBirth != null && dateOfBirth.GetYear() > 0)
            {
                int age = new GregorianCalendar().get(Calendar.YEAR) - dateOfBirth.GetYear();
                m_age.setText(String.valueOf(age));
                InputFieldHelper.validateAgeField(this, m_age, true);
            }
        }

        TextView titleTextView = (TextView)findViewById(R.id.complete_account_title);

        String titleString = getResources().getString(R.string.pg_WelcomeName);

        // The username replaces the name placeholder in the title when one is given.
        if (firstPartyUsername != null)
        {
            titleString = titleString.replace("{Name}", firstPartyUsername);
        }

        titleTextView.setText(titleString);

        // Starts from the age field as the last input; the kEmail case switches it to the email
        // field.
        m_lastEditFieldId = m_age.getEditText().getId();

        Button askMeLaterButton = (Button)findViewById(R.id.ask_me_later_button);
        restrictLeftRightFocus(askMeLaterButton);

        TextView subTitleTextView = (TextView)findViewById(R.id.complete_account_subtitle);

        subTitleTextView.setText(getLocalizedString("pg_CompleteYourUbisoftClubAccount"));
        // Hides unneeded inputs and sets up/down and forward focus links so key navigation skips
        // hidden fields.
        switch(m_state)
        {
            case kEmail:
                m_age.Hide();

                m_email.getEditText().setImeOptions(
                        EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
                m_lastEditFieldId =  m_email.getEditText().getId();

                m_email.setNextFocusUpId(R.id.close_button);
                m_email.setNextFocusDownId(R.id.check_tos_checkbox);
                break;
            case kAge:
                m_email.Hide();
                m_closeButton.setNextFocusForwardId(R.id.age_edittext);
                m_closeButton.setNextFocusDownId(R.id.age_edittext);

                m_age.setNextFocusUpId(R.id.close_button);
                break;
            // Swaps the subtitle for its container, relabels submit, shows ask-me-later, retitles
            // and centres the header and hides the close button before falling into kNoField.
            case kReaccept:
                subTitleTextView.setVisibility(GONE);
                ((RelativeLayout)findViewById(R.id.complete_account_subtitle_Container)).setVisibility(VISIBLE);

                RippleLayout submitButton = (RippleLayout)findViewById(R.id.submit_btn);
                submitButton.SetText(getResources().getString(R.string.pg_Continue).toUpperCase());

                submitButton.setNextFocusForwardId(R.id.ask_me_later_button);

                askMeLaterButton.setVisibility(VISIBLE);
                askMeLaterButton.setOnClickListener(this);

                titleTextView.setText(getResources().getString(R.string.pg_UpdatedTermsOfService));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)titleTextView.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                titleTextView.setLayoutParams(params);

                ((LinearLayout)findViewById(R.id.close_button_layout)).setVisibility(GONE);

                // Focus goes to the terms checkboxes since no edit field remains visible.
                m_tosViewHelper.requestFocus();
                // no break
            case kNoField:
                // Reached both directly and from kReaccept, so both states hide every input and
                // the login link.
                m_email.Hide();
                m_age.Hide();

                ((TextView)findViewById(R.id.login_link)).setVisibility(GONE);
                break;
            // Both inputs stay visible; only the focus chain from close button to email to age is
            // set, then control falls into default.
            case kEmailAndAge:
                m_email.setNextFocusUpId(R.id.close_button);
                m_email.setNextFocusDownId(R.id.age_edittext);

                m_age.setNextFocusUpId(R.id.email_edittext);
            default:
                break;
        }

        enableSubmit();
    }

    public void DisplayTOSReacceptanceDescription(String text)
    {
        // The WebView shows HTML text so that links inside the description stay clickable.
        final WebView subTitleTextWebView = (WebView)findViewById(R.id.complete_account_subtitle_webview);
        subTitleTextWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // Keep the background transparent and render in software once loaded
                subTitleTextWebView.setBackgroundColor(Color.TRANSPARENT);
                subTitleTextWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // Links whose URL contains either of two host substrings are opened by an
                // ACTION_VIEW intent and reported as handled; any other URL returns false and
                // loads inside the WebView.
                String urlRequested =request.getUrl().toString();

                boolean isUbisoftUrl = urlRequested.contains("ubi.com") || urlRequested.contains("calranor.com");

                if (isUbisoftUrl)
                {
                    Intent getOldPrivacyPolicyIntent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                    m_context.startActivity(getOldPrivacyPolicyIntent);
                }
                return isUbisoftUrl;
            }
        });

        // Builds a CSS rule from the skin's link colour components, and the body style keeps the
        // page transparent with white wrapped text.
        PgColor linkColor = new PgColor(SkinManager.instance().getLinkColor());
        // Links use the skin's link colour without underline.
        String style = "<style>a{text-decoration: none; color:" +
                "rgba(" + linkColor.GetRed() + "," + linkColor.GetGreen() + ","
                + linkColor.GetBlue() + "," + linkColor.GetAlpha() + ")}</style>";
        String data = "<html>" +
                "<body style=\"margin:0; padding:0;background-color:transparent;color:#FFFFFF;word-wrap: break-word;\">"
                + style
                + text
                + "</body></html>";

        // The dimension is read in pixels and used as the WebView's default font size.
        int fontSize = getResources().getDimensionPixelSize(R.dimen.tos_webview_fontsize);
        subTitleTextWebView.getSettings().setDefaultFontSize(fontSize);
        subTitleTextWebView.setBackgroundColor(Color.TRANSPARENT);
        // Loaded with a null base URL, so relative links in the text have no base to resolve
        // against.
        subTitleTextWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }

    @Override
    public void onClick(final View v)
    {
        int viewId = v.getId();

        // The keyboard is hidden for every click before the clicked view is dispatched.
        hideKeyboard();

        if (viewId == R.id.submit_btn)
        {
            submitAccountCredentials();
        }
        else if (viewId == R.id.ask_me_later_button)
        {
            // Declining reports a terms acceptance of false, in contrast to submit in kNoField or
            // kReaccept, which reports true.
            AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new AcceptTOSEvent(false));
        }
        else if (viewId == R.id.close_button)
        {
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                // The first-party login is cancelled before the close event is sent to the
                // controller.
                FirstPartyBinder.onCancelLogin();

                DisplayEvent event = new DisplayEvent(CommonDisplayEventType.kOnClose.swigValue());
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(event);
            }
        }
    }

    @Override
    public void OnFieldFocusChange(int editTextId, boolean hasFocus)
    {
        super.OnFieldFocusChange(editTextId, hasFocus);

        // While errors remain, focus changes run the error transition instead of normal focus
        // handling and do not re-enable the fields.
        if (hasFormErrors())
        {
            PerformErrorTransition();
        }
        else
        {
            handleFocusChange(editTextId, hasFocus);

            //Don't disable the fields if there are no errors
            setFieldsEnabled(true);
            enableSubmit();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        OnFieldFocusChange(v.getId(), hasFocus);
    }

    @Override
    public boolean canBeSubmitted()
    {
        // Submission also requires every terms checkbox in m_tosViewHelper to be checked.
        return super.canBeSubmitted() && m_tosViewHelper.isAllChecked();
    }

    public boolean isFormValidatedWithoutTOSandPP()
    {
        // Checks only the base form validation, ignoring the terms checkboxes.
        return super.canBeSubmitted();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // A done action the base did not handle is passed to OnKeyboardSubmit, but the method
        // still returns the base's result.
        boolean handled = super.onEditorAction(v, actionId, event);
        if (!handled)
        {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                OnKeyboardSubmit();
            }
        }
        return handled;
    }

    @Override
    public boolean OnKeyboardSubmit()
    {
        boolean handled = false;
        EditTextBundle focusedTextBundle = GetFocusedEditTextBundle();

        // Only acts when the focused input is the last visible field and its action button is not
        // focused, so done on earlier fields does nothing here.
        if (focusedTextBundle.m_editText.getId() == m_lastEditFieldId &&
                !focusedTextBundle.isActionButtonFocused())
        {
            // On the last field, hide the keyboard
            hideKeyboard(m_lastEditFieldId);
            // Reports the key as consumed only in that last-field case; otherwise false is
            // returned.
            handled = true;
        }
        return handled;
    }

    public String getFirstPartyUsername()
    {
        return m_firstPartyUsername;
    }

    public CompleteAccountState getCompleteAccountState() {
        return m_state;
    }
}
