/*
 * Builds the email-and-password login form, wires its focus, keyboard and click handling, and
 * turns user actions into display events sent through the authentication controller's callback.
 * Every send is skipped when no callback is set. The constructor inflates the layout, then finds
 * the fields, then binds listeners, then runs enableSubmit, because each step reads views or
 * fields set by the one before it. Validation and server errors move the two fields between
 * normal, selected, error and disabled states. Each enableSubmit call recomputes both the submit
 * button and the D-pad focus chain from those states. Two static fields let other code ask the
 * next constructed instance to show a timed password-reset confirmation.
 */
package com.calranor.playground.presentation.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.Credentials;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.LoginWithUplayEvent;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.EditTextBundlesView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;

public class LoginView extends EditTextBundlesView implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener
{
	/**
	 * Set by registerResetPasswordConfirmation and read when the next instance runs initFields.
	 * displayResetPasswordConfirmation resets it to false.
	 */
	public static boolean s_showResetConfirmation = false;
    /**
     * Activity whose resources supply the confirmation text. When it is null,
     * displayResetPasswordConfirmation skips the banner but still clears the flag.
     */
    private static Activity s_activity = null;

	EditTextBundle m_email = null;
	EditTextBundle m_password = null;

	private TextView m_createAccountLink = null;
    private Button m_forgotPasswordButton = null;
    /**
     * Read only in openingAnimationCompleted, so it must be set through setKeyboardDisplayOnAppear
     * before the opening animation started in the constructor finishes.
     */
    private boolean m_isKeyboardDisplayedOnAppear = false;
    private View m_passwordResetConfirmationView = null;

	public LoginView(Context context)
    {
        super(context);

        setAnimation(BaseView.AnimationType.SLIDE_HORIZONTAL);

        Inflate(context, R.layout.pg_login_layout, this);

        // Order matters. initFields assigns m_email and m_password, which bindEvents dereferences.
        // bindEvents assigns m_forgotPasswordButton, which enableSubmit reads through
        // updateFieldsNavigation.
        initFields();
        bindEvents();
        enableSubmit();

        startOpeningAnimation();
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// After the layout parameters are reloaded, focus is put back on the back button so the
		// D-pad has a known starting point.
		this.refreshLayoutParams(R.layout.pg_login_layout);

		ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
		backButton.requestFocus();
	}

    public void setKeyboardDisplayOnAppear(boolean isDisplayed)
    {
        m_isKeyboardDisplayedOnAppear = isDisplayed;
    }

    private void initFields()
    {
        m_email    = (EditTextBundle) findViewById(R.id.email_bundle);
        m_password = (EditTextBundle) findViewById(R.id.password_bundle);

        LinearLayout loginTitleLayout = (LinearLayout) findViewById(R.id.login_title_layout);
        loginTitleLayout.setVisibility(View.VISIBLE);

		m_passwordResetConfirmationView = findViewById(R.id.password_reset_confirmation);

		// A confirmation registered before this view was built is shown here. This runs after
		// m_email and the confirmation view are assigned, because the display step writes to both.
		if(s_showResetConfirmation)
		{
			displayResetPasswordConfirmation(s_activity);
		}
    }

    private void bindEvents()
    {
        attachFields();
        //Back Button
        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.setOnClickListener(this);
        backButton.requestFocus();
        restrictLeftRightFocus( backButton );

        //Form Fields
        LinearLayout loginForm = (LinearLayout) findViewById(R.id.login_form);
        loginForm.setOnClickListener(this);

        //Keyboard stuffs
        ScrollView scrollV = (ScrollView) findViewById(R.id.login_form_scrollview);
        View keyboardReplacement = findViewById(R.id.login_form_keyboard_replacement);

        setupCenteredScrollView(scrollV, keyboardReplacement);

        m_email.SetBaseView(this);
        // Both fields report focus changes and IME actions to this view, which drives validation
        // from OnFieldFocusChange and onEditorAction.
        m_email.m_editText.setOnFocusChangeListener(this);
        m_email.m_editText.setOnEditorActionListener(this);

        m_password.SetBaseView(this);
        m_password.m_editText.setOnFocusChangeListener(this);
        m_password.m_editText.setOnEditorActionListener(this);


        //Link to create an account page
        m_createAccountLink = (TextView) findViewById(R.id.create_account_link);
        LinkTextHelper.SetupLinkToCreateAccountPage(m_context, m_createAccountLink,
        new LinkTextHelper.LinkTextViewCallback() {
            @Override
            public void OnClick() {
                // Tapping the create-account link sends kOnCreateAccount only when a callback is
                // registered.
                if (AuthenticationDisplayController.instance().m_callback != null) {
                    AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnCreateAccount.swigValue()));
                }
            }
        });
        // Up goes to the forgot-password button, while down and forward point at the link itself,
        // so focus cannot move past the link. Up and shift-tab on it are also handled by hand in
        // dispatchKeyEvent.
        m_createAccountLink.setNextFocusUpId(R.id.forgot_password_btn);
        m_createAccountLink.setNextFocusDownId(R.id.create_account_link);
        m_createAccountLink.setNextFocusForwardId(R.id.create_account_link);
        restrictLeftRightFocus( m_createAccountLink  );

        //Forgot Password Button
        m_forgotPasswordButton= (Button)findViewById(R.id.forgot_password_btn);
        m_forgotPasswordButton.setOnClickListener(this);
        restrictLeftRightFocus(m_forgotPasswordButton);

        //Submit Button
        RippleLayout submitButton = (RippleLayout)findViewById(R.id.login_btn);
        // onClick triggers login on R.id.submitButton, the id passed to Setup here, not on the
        // layout id R.id.login_btn.
        submitButton.Setup("defaultButtonStyle", getResources().getString(R.string.pg_LogIn).toUpperCase(), R.id.submitButton, this);
        submitButton.setNextFocusForwardId(R.id.forgot_password_btn);
        restrictLeftRightFocus( submitButton );

        m_email.m_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
                // Any edit to the email clears the password's error display, so an earlier
                // credential error disappears once the email changes.
                m_password.setNormalState();
                m_password.HideErrorView();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        m_password.m_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){
                // Editing the password resets the email field's state. After each password change,
                // the submit button and focus chain are recomputed.
                m_email.setNormalState();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                enableSubmit();
            }
        });
    }

    /**
     * Errors are applied in vector order, so when several target the same field, the last message
     * stays. An empty vector changes no field and only refreshes the submit button and focus
     * chain.
     */
    public void displayErrors(FlowErrorVector errorsVector)
    {
        for(int index= 0; index < errorsVector.size() ;++index)
        {
            FlowError flowError = errorsVector.get(index);

            String errorMessage = getErrorDescriptionLocalization(flowError);
            if(flowError.getField() == FlowError.Field.kEmail)
            {
                m_email.setErrorState(errorMessage);
            }
            else if(flowError.getField() == FlowError.Field.kPassword)
            {
                m_password.setErrorState(errorMessage);
            }
            else if(flowError.getField() == FlowError.Field.kOther)
            {
                // A kOther error flags both fields but shows the message only under the password,
                // with an empty email message. Focus then moves to the email container.
                m_email.setErrorState("");
                m_password.setErrorState(errorMessage);
                m_email.getLayoutContainer().requestFocus();
            }
            else if(flowError.getField() == FlowError.Field.kNone)
            {
                // The invalid-credential key gets the same two-field treatment with a fixed
                // email-or-password message. Any other field-less error opens a full error page
                // instead.
                if(flowError.getDescriptionLocalizationKey().equals("pg_InvalidCredential"))
                {
                    m_email.getLayoutContainer().requestFocus();
                    m_email.setErrorState("");
                    m_password.setErrorState(getResources().getString(R.string.pg_InvalidEmailOrPassword));
                }
                else
                {
                    displayErrorPage(errorMessage, flowError);
                }
            }
        }
        enableSubmit();
    }

    private void login()
    {
        // Does nothing when canBeSubmitted is false or no callback is registered. Otherwise the
        // typed email and password are wrapped in Credentials and sent as a login event.
        if(canBeSubmitted())
        {
            Credentials credentials = new Credentials(m_email.getText(),m_password.getText());
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new LoginWithUplayEvent(credentials));
            }
        }
    }

    protected boolean hasMultipleErrorFields()
	{
		// True only when both fields are in error. In that state updateFieldsNavigation points the
		// fields at themselves and dispatchKeyEvent takes over up and down.
		return m_email.m_isError && m_password.m_isError;
	}

    public void OnFieldFocusChange(int id, boolean hasFocus)
    {
        // Email validation runs when the focused bundle's id matches the given id and focus was
        // lost, or whenever no bundle has focus. For example, leaving the email field with an
        // invalid address leaves m_email in error and disables the password. With no form errors,
        // the field gaining focus is marked selected and the other is reset to normal.
        EditTextBundle focusedEditTextBundle = GetFocusedEditTextBundle();
        if(focusedEditTextBundle != null)
        {
            if(id == focusedEditTextBundle.getId())
            {
                if(hasFocus == false)
                {
                    InputFieldHelper.validateEmailField(this, m_email, true, false);
                }
            }
        }
        else
        {
            InputFieldHelper.validateEmailField(this, m_email, true, false);
        }

        //disable password if email field is in error mode
        if (m_email.m_isError && !InputFieldHelper.isEmailValid(m_email.getText()))
        {
            m_password.setDisabledState();
        }
        else if(!hasFormErrors())
        {
            if (id == m_email.getEditText().getId())
            {
                m_email.toggleSelectedState(hasFocus);
                m_password.setNormalState();
            }
            else if (id == m_password.getEditText().getId())
            {
                m_password.toggleSelectedState(hasFocus);
                m_email.setNormalState();
            }
        }
        enableSubmit();
    }

    @Override
	public void onFocusChange(View view, boolean hasFocus)
    {
        OnFieldFocusChange(view.getId(), hasFocus);
    }

    @Override
    protected void enableSubmit()
    {
        RippleLayout button = (RippleLayout) findViewById(R.id.login_btn);

		boolean enable = canBeSubmitted();
		button.setEnabled(enable);
        // Enabled and focusable are kept equal, so a disabled button is also skipped by D-pad
        // focus. The navigation targets are then recomputed for the new state.
        button.setFocusable(enable);
        updateFieldsNavigation();
    }

	/**
	 * Handles three states. When the form can be submitted, down from password reaches the login
	 * button. When both fields are in error, email up and password down point at the field itself.
	 * Otherwise down from password goes to forgot-password, skipping the disabled button, and
	 * forgot-password's up target becomes the password field. LoginLinkFirstPartyView calls this
	 * first and then changes only the email up-target.
	 */
	protected void updateFieldsNavigation()
	{
		if (canBeSubmitted())
		{
			m_email.setNextFocusUpId(R.id.back_btn);
			m_email.m_editText.setNextFocusUpId(R.id.back_btn);
			m_password.m_editText.setNextFocusDownId(R.id.login_btn);
			m_password.m_editText.setNextFocusForwardId(R.id.login_btn);
			m_forgotPasswordButton.setNextFocusUpId(R.id.login_btn);
		}
		else if (hasMultipleErrorFields())
		{
			m_email.setNextFocusUpId(R.id.email_edittext);
			m_email.m_editText.setNextFocusUpId(R.id.email_edittext);
			m_password.setNextFocusDownId(R.id.password_edittext);
			m_password.m_editText.setNextFocusDownId(R.id.password_edittext);
		}
		else
		{
			m_email.setNextFocusUpId(R.id.back_btn);
			m_email.m_editText.setNextFocusUpId(R.id.back_btn);
			m_password.setNextFocusDownId(R.id.forgot_password_btn);
			m_password.m_editText.setNextFocusDownId(R.id.forgot_password_btn);
			m_forgotPasswordButton.setNextFocusUpId(R.id.password_edittext);
		}
	}

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        // The keyboard is hidden on every click, including clicks on the form container, before
        // the id is dispatched.
        hideKeyboard();

        if(id == R.id.back_btn)
        {
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
            }
        }
        else if(id == R.id.submitButton)
        {
            login();
        }
        else if(id == R.id.forgot_password_btn)
        {
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnForgotPassword.swigValue()));
            }
        }
    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		boolean returnValue = false;
		int viewId = v.getId();

        // An IME next action on the email validates it first. Returning true when the email is in
        // error marks the action handled, so focus is not moved on to the now-disabled password
        // field.
        if (actionId == EditorInfo.IME_ACTION_NEXT && viewId == m_email.getEditText().getId())
		{
            InputFieldHelper.validateEmailField(this, m_email, true, false);
			if (m_email.m_isError)
			{
				returnValue = true;
				m_password.setDisabledState();
			}
        }
        else if(actionId == EditorInfo.IME_ACTION_DONE)
        {
            returnValue = OnKeyboardSubmit();
        }
		return returnValue;
	}

    @Override
    public boolean OnKeyboardSubmit()
    {
        boolean hasGenerateSubmit = false;
        EditTextBundle editTextBundle = GetFocusedEditTextBundle();
        // Submits only when the password field has focus and its bundle's action button does not.
        // From the email field, the done action returns false and leaves the default handling in
        // place.
        if (editTextBundle.m_editText == m_password.getEditText() && !editTextBundle.isActionButtonFocused())
        {
            hideKeyboard(editTextBundle.m_editText.getId());
            login();
            hasGenerateSubmit = true;
        }
        return hasGenerateSubmit;
    }

    @Override
    public void ValidateFocusedField()
    {
        View focusedField = GetFocusedTextField();
        int id = focusedField.getId();

        // Only the email has a field check. A focused password field is left unvalidated.
        if (id == m_email.getEditText().getId())
        {
            InputFieldHelper.validateEmailField(this, m_email, true, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
		// Up arrow or shift-tab on the create-account link jumps to its up target by hand and
		// consumes the key before the default focus search runs.
		if (m_createAccountLink.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			int keyCode = event.getKeyCode();
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_TAB && event.isShiftPressed()))
			{
				findViewById(m_createAccountLink.getNextFocusUpId()).requestFocus();
				return true;
			}
		}

		// With both fields in error, up and down are resolved from the focused edit text's own
		// next-focus ids. Because email up and password down were set to the field itself, those
		// keys keep focus in place.
		if (hasMultipleErrorFields())
        {
			EditTextBundle focusedTextBundle = GetFocusedEditTextBundle();
			int keyAction = event.getAction();
			if(focusedTextBundle != null && keyAction == KeyEvent.ACTION_DOWN)
			{
				EditText focusedTextField = focusedTextBundle.m_editText;
				int keyCode = event.getKeyCode();

				if(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					int nextFocusId;
					if(keyCode == KeyEvent.KEYCODE_DPAD_UP)
					{
						nextFocusId = focusedTextField.getNextFocusUpId();
					}
					else
					{
						nextFocusId = focusedTextField.getNextFocusDownId();
					}
					findViewById(nextFocusId).requestFocus();
					return true;
				}
			}
        }
		return super.dispatchKeyEvent(event);
    }

    @Override
    public void PerformErrorTransition()
    {
        // Only a lone email error disables the password. When both fields are flagged, the
        // password keeps its error state.
        if(m_email.m_isError && !m_password.m_isError)
        {
            m_password.setDisabledState();
        }
    }

    @Override
    public void openingAnimationCompleted()
    {
        if(m_isKeyboardDisplayedOnAppear)
        {
            showKeyboard(m_email.getEditText().getId());
        }
    }

    @Override
	public boolean onEditingTouch(EditTextBundle editText)
    {
        // Returns false only when the password is touched while the email fails validation, after
        // disabling the password. Touching any field that is in error clears the password's error
        // display.
        boolean returnValue = true;
        if (editText.m_isError)
        {
            m_password.setNormalState();
            m_password.HideErrorView();
        }
        else if(editText == m_password && m_email.isValid() == false)
        {
            InputFieldHelper.validateEmailField(this, m_email, true, false);
            if (m_email.m_isError)
            {
                returnValue = false;
                m_password.setDisabledState();
            }
        }
        enableSubmit();
        return returnValue;
    }

    public void FillAccountInfo(AccountInfoCreation data, String fpUserName)
    {
        m_email.setText(data.getEmail());
        m_password.setText(data.getPassword());

        TextView loginTitle = (TextView) findViewById(R.id.login_title_lbl);
        // The condition reduces to a non-empty email with an empty password. Only that case
        // switches the header to the email-login message and relabels the button, and every other
        // combination just sets the standard title.
        if(!m_email.isEmpty() && (m_email.isEmpty() || m_password.isEmpty()))
        {
            loginTitle.setText(getResources().getString(R.string.pg_LoginWithEmail));
            loginTitle.setGravity(Gravity.LEFT);

            LinearLayout layout =  (LinearLayout) findViewById(R.id.login_header_container);
            layout.setVisibility(View.VISIBLE);

            String message = getResources().getString(R.string.pg_EmailNotAvailable);

            TextView loginSubTitle = (TextView) findViewById(R.id.login_header_title);
            loginSubTitle.setText(message);
            loginSubTitle.setVisibility(View.VISIBLE);
            loginSubTitle.setGravity(Gravity.LEFT);

            RippleLayout button = (RippleLayout) findViewById(R.id.login_btn);
            button.SetText(getResources().getString(R.string.pg_LogIn).toUpperCase());

        }
        else
        {
            loginTitle.setText(getResources().getString(R.string.pg_LogInToUbisoftClub));
        }
    }

	public static void registerResetPasswordConfirmation(Activity activity)
	{
		// Only records the request. The banner appears when the next LoginView is constructed and
		// its initFields reads the flag.
		s_activity = activity;
		s_showResetConfirmation = true;
	}

	public void displayResetPasswordConfirmation(Activity activity)
	{
		if(activity != null)
		{
			TextView resetPasswordConfirmTextView =(TextView) m_passwordResetConfirmationView.findViewById(R.id.reset_password_confirm_text_view);
			String resetPasswordConfirmLocalized = activity.getResources().getString(R.string.pg_ResetPasswordConfirmation2);
			// The email stored by the forgot-password view fills both the banner text, in place of
			// {Email}, and the email field.
			String resetPasswordConfirmResultStr = resetPasswordConfirmLocalized.replace("{Email}", ForgotPasswordView.s_sentEmail);

			resetPasswordConfirmTextView.setText(resetPasswordConfirmResultStr);
			m_passwordResetConfirmationView.setVisibility(VISIBLE);
			m_email.setText(ForgotPasswordView.s_sentEmail);
			Animation slideUpAnimation = AnimationUtils.loadAnimation(m_context.getApplicationContext(), R.anim.pg_slide_up);
			m_passwordResetConfirmationView.setAnimation(slideUpAnimation);
			m_passwordResetConfirmationView.startAnimation(slideUpAnimation);

			// Hide the confirmation again after a short delay
			Handler handler = new Handler();
			handler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					Animation slideDownAnimation = AnimationUtils.loadAnimation(m_context.getApplicationContext(), R.anim.pg_slide_down);
					slideDownAnimation.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
						}

						@Override
						public void onAnimationEnd(Animation animation)
						{
							m_passwordResetConfirmationView.setVisibility(GONE);
						}

						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}
					});
					m_passwordResetConfirmationView.setAnimation(slideDownAnimation);
					m_passwordResetConfirmationView.startAnimation(slideDownAnimation);
				}
			}, 3000L);
		}

		// Cleared even when activity is null, so a registration is used up by a single call
		// whether or not anything was displayed.
		s_showResetConfirmation = false;
		s_activity = null;
	}

}
