/*
 * Runs the account-creation form. It adds a password field with a strength bar, a login link and a
 * terms-of-service check to the shared account-info form, and turns the entered email, password
 * and age into an account-creation event. The constructor must run initFields, bindEvents and
 * DisplayInitialInfo in that order, because the listeners use the password bundle and strength bar
 * that initFields looks up. Prefilled values arrive through FillAccountInfo, which only overwrites
 * fields the user has not edited. Focus changes, errors and TOS state all lead to enableSubmit,
 * which also sets the view the login link moves focus up to.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.CreateUplayAccountEvent;
import com.calranor.playground.DateTime;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.presentation.AccountInfoCreationState;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomBase;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomCreateAccount;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CreateAccountView extends AccountInfoBase {

    /**
     * Password bundle looked up in initFields; its edit text drives the strength bar and its text
     * goes into the creation request.
     */
    EditTextBundle m_password = null;
    /**
     * Login link below the form; enableSubmit sets its up-focus target and dispatchKeyEvent reads
     * it.
     */
    TextView m_loginLink = null;
    /**
     * Strength bar taken from the password bundle; the text watcher grows or shrinks it on each
     * edit, and FillAccountInfo resets it when prefilling.
     */
    private PasswordCheckBar m_passwordCheckBar = null;

    public CreateAccountView(Context context) {
        super(context);
        initFields();
        bindEvents();
        DisplayInitialInfo();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only key-down presses on the focused login link are intercepted. Up or Shift+Tab jumps
        // to the view enableSubmit chose as the link's up neighbour, either the submit button or
        // the TOS check button. Every other key goes to the default dispatch.
        if (m_loginLink.isFocused() && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int value = event.getKeyCode();
            if (value == KeyEvent.KEYCODE_DPAD_UP || ((value == KeyEvent.KEYCODE_TAB) && (event.isShiftPressed())))
            {
                View nextUpView = findViewById(m_loginLink.getNextFocusUpId());
                nextUpView.requestFocus();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final TOSAcceptCustomBase createTOSAcceptCustomBase() {
        // Supplies the create-account TOS variant, which DisplayInitialInfo(TOSAcceptCustomBase)
        // later recognises so it can read the saved creation state.
        return new TOSAcceptCustomCreateAccount();
    }

    @Override
    void initFields() {

        super.initFields();

        m_password = (EditTextBundle) findViewById(R.id.password_bundle);

        final LinearLayout title_layout = (LinearLayout) findViewById(R.id.create_account_title_layout);
        title_layout.setVisibility(View.VISIBLE);

        // Make the Password field visible
        m_password.setVisibility(View.VISIBLE);

        // Allows Password to make changes to it's parent view
        m_password.SetBaseView(this);

        // Shows the password format hint
        m_password.ShowDetailsMessage(getResources().getString(R.string.pg_PasswordFormat));

        // Setups the PasswordCheckBar
        m_passwordCheckBar = m_password.GetStrengthBar();
    }

    @Override
    void bindEvents()
    {
        super.bindEvents();

        final ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        backBtn.setOnClickListener(this);
        // The back button takes the initial focus, and its left and right focus moves are
        // restricted.
        backBtn.requestFocus();
        restrictLeftRightFocus(backBtn);

        // Focus changes on the password edit text go through onFocusChange, like the other fields.
        m_password.m_editText.setOnFocusChangeListener(this);
        // Create a listeners that will animate the progression bar of the checker
        m_password.m_editText.addTextChangedListener(new TextWatcher()
        {
            // Seeded with the starting text and refreshed in beforeTextChanged, so onTextChanged
            // compares the text from just before each edit.
            String previousText = m_password.getText();

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                previousText = s.toString();

                // The base pre-change hook is skipped on Android TV and while the bundle's action
                // button has focus.
                if (!m_password.isActionButtonFocused() && !isAndroidTv())
                    beforeTextBundleChanged(m_password);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                final String currentString = s.toString();

                // Empty text resets the bar and unchanged text does nothing. An edit that
                // lengthens the text adds a bar sized by the new length; any other edit removes
                // one bar. Typing "d" after "abc" gives count 1 and 3 < 4, so addBar(4). Pasting
                // "xy" over "abcd" gives count 2, but 4 > 2, so removeBar runs once.
                if (currentString.isEmpty())
                {
                    m_passwordCheckBar.reset();
                }
                else if (!previousText.equals(currentString))
                {
                    // Character Added
                    if (count > 0 && previousText.length() < currentString.length())
                    {
                        m_passwordCheckBar.addBar(s.length());
                    }
                    else // Character Deleted
                    {
                        m_passwordCheckBar.removeBar();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        // Setup Submit Button
        final RippleLayout submitButton = (RippleLayout) findViewById(R.id.submit_btn);
        // The button is registered under R.id.submitButton, the id that onClick compares against,
        // not the layout id submit_btn.
        submitButton.Setup("defaultButtonStyle", getResources().getString(R.string.pg_CreateAccount).toUpperCase(), R.id.submitButton, this);
        submitButton.setNextFocusForwardId(R.id.login_link);
        restrictLeftRightFocus(submitButton);

        m_loginLink = (TextView) findViewById(R.id.login_link);
        m_loginLink.setVisibility(View.VISIBLE);
        LinkTextHelper.SetupLinkToLoginPage(m_context, m_loginLink,
          new LinkTextHelper.LinkTextViewCallback()
          {
              @Override
              public void OnClick()
              {
                  if (AuthenticationDisplayController.instance().m_callback != null)
                  {
                      // Asks the controller to switch to the login flow; nothing happens when no
                      // callback is registered.
                      AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnLogin.swigValue()));
                  }
              }
          }
        );
        // Forward focus on the login link points at itself, so forward navigation stops on the
        // last item of the form.
        m_loginLink.setNextFocusForwardId(R.id.login_link);

        // Called once here so the login link has an up-focus target before any key reaches
        // dispatchKeyEvent.
        enableSubmit();
    }

    @Override
    protected void DisplayInitialInfo()
    {
        // Clearing the password's changed-once flag first lets FillAccountInfo write the stored
        // password again instead of keeping an earlier edit.
        m_password.ResetValueChanged();
        super.DisplayInitialInfo();
    }


    @Override
    protected void DisplayInitialInfo(TOSAcceptCustomBase tosAcceptCustom)
    {
        // Only the create-account TOS variant carries saved creation state; any other variant, or
        // null, leaves the form unchanged. An empty first-party id is passed on.
        if (tosAcceptCustom != null && tosAcceptCustom instanceof TOSAcceptCustomCreateAccount)
        {
            TOSAcceptCustomCreateAccount tosAcceptCustomCreateAccount = (TOSAcceptCustomCreateAccount)tosAcceptCustom;
            AccountInfoCreationState createAccInfo = tosAcceptCustomCreateAccount.getCreateAccountInfo();
            FillAccountInfo(createAccInfo, "");
        }
    }

    @Override
    public void submitAccountCredentials()
    {
        if (AuthenticationDisplayController.instance().m_callback != null)
        {
            // The form is read only when a callback exists to receive the event.
            AccountInfoCreation accountInfo = getAccountInfo();
            AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new CreateUplayAccountEvent(accountInfo));
        }
    }

    public AccountInfoCreationState getAccountInfo()
    {
        DateTime dateTime = null;
        // The age becomes a birth date of January 1st of (current year − age) at midnight; age 30
        // in year Y gives Y−30. The text must parse as an int. An empty age leaves the date of
        // birth unset.
        if (!m_age.isEmpty()) 
        {
            int age = Integer.parseInt(m_age.m_editText.getText().toString());
            Calendar c = new GregorianCalendar();
            dateTime = new DateTime(c.get(Calendar.YEAR) - age, (short)1, (short)1, (short)0, (short)0, (short)0);
        }

        AccountInfoCreationState accountInfoCreation = new AccountInfoCreationState();
        accountInfoCreation.setEmail(m_email.getText());
        accountInfoCreation.setPassword(m_password.getText());
        if (dateTime != null) 
        {
            accountInfoCreation.setDateOfBirth(dateTime);
        }
        accountInfoCreation.setEmail(m_email.getText());

        // The TOS helper adds its own state to the request before it is returned.
        m_tosViewHelper.setupAccountInfo(accountInfoCreation);
        return accountInfoCreation;
    }
    
    @Override
    public void displayErrors(FlowErrorVector errors)
    {
        // Each error is routed to its field, and that field's container requests focus, so when
        // several fields fail, the last one in the vector ends up focused. Errors for any other
        // field open the error page.
        for (int i = 0; i < errors.size(); i++)
        {
            FlowError error = errors.get(i);
            String errorMessage = getErrorDescriptionLocalization(error);

            switch (error.getField())
            {
                case kEmail:
                    m_email.getLayoutContainer().requestFocus();
                    m_email.setErrorState(errorMessage);
                    break;

                case kPassword:
                    m_password.getLayoutContainer().requestFocus();
                    m_password.setErrorState(errorMessage);
                    break;

                case kAge:
                    m_age.getLayoutContainer().requestFocus();
                    m_age.setErrorState(errorMessage);
                    break;

                default:
                    displayErrorPage(errorMessage, error);
                    break;
            }
        }

        // While any form error remains, the fields are disabled (disableBundle leaves bundles in
        // error as they are) and the submit state is recomputed.
        if (hasFormErrors())
        {
            setFieldsEnabled(false);
            enableSubmit();
        }
    }

    @Override
    public void FillAccountInfo(AccountInfoCreation accountInfo, String firstPartyId)
    {
        // TOS state is restored first. Each field is then filled and validated only if the user
        // has not changed it yet.
        m_tosViewHelper.setupHelper(accountInfo);

        if (!m_password.m_valueChangedOnce)
        {
            m_password.setText(accountInfo.getPassword());
            InputFieldHelper.validatePasswordField(this, m_password, true, true);
            // The bar is rebuilt from the length of the password just set, not from the edits the
            // watcher saw.
            m_passwordCheckBar.reset(accountInfo.getPassword().length());
        }

        if (!m_age.m_valueChangedOnce)
        {
            DateTime dateTime = accountInfo.getDateOfBirth();
            // The age is the difference in calendar years, so birth year Y−30 shows 30 in year Y.
            // A missing or non-positive year leaves the age field untouched.
            if (dateTime != null && dateTime.GetYear() > 0)
            {
                Calendar c = new GregorianCalendar();
                int age = c.get(Calendar.YEAR) - dateTime.GetYear();

                m_age.setText(String.valueOf(age));
                InputFieldHelper.validateAgeField(this, m_age, true);
            }
        }

        if (!m_email.m_valueChangedOnce)
        {
            m_email.setText(accountInfo.getEmail());
            InputFieldHelper.validateEmailField(this, m_email, true, true);
        }

        enableSubmit();
    }

    @Override
    public void onClick(View v)
    {
        final int id = v.getId();

        // The keyboard is hidden on every click; the view id then picks back or submit.
        hideKeyboard();

        if (id == R.id.back_btn)
        {
            if (AuthenticationDisplayController.instance().m_callback != null)
            {
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
            }
        }
        else if (id == R.id.submitButton)
        {
            submitAccountCredentials();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        OnFieldFocusChange(v.getId(), hasFocus);
    }

    @Override
    public void OnFieldFocusChange(int editTextId, boolean hasFocus)
    {
        // After the base handling, a form error keeps the error transition going. Otherwise the
        // fields are re-enabled and the focus change is handled normally. The submit state is
        // refreshed in both cases.
        super.OnFieldFocusChange(editTextId, hasFocus);

        if (hasFormErrors())
        {
            PerformErrorTransition();
        }
        else
        {
            setFieldsEnabled(true);
            handleFocusChange(editTextId, hasFocus);
        }

        enableSubmit();
    }

    @Override
    protected void enableSubmit()
    {
        super.enableSubmit();

        // When the form can be submitted, Up from the login link goes to the submit button.
        // Otherwise the TOS helper's down focus leads to the login link, and Up returns to the TOS
        // check button.
        if (canBeSubmitted())
        {
            m_loginLink.setNextFocusUpId(R.id.submit_btn);
        }
        else
        {
            m_tosViewHelper.setNextFocusDownId(R.id.login_link);
            m_loginLink.setNextFocusUpId(R.id.check_tos_link_button);
        }
    }

    @Override
    protected void setFieldsEnabled(boolean enable)
    {
        super.setFieldsEnabled(enable);

        // The login link follows the enabled state of the other fields, so it can't take focus
        // while they are disabled.
        m_loginLink.setFocusable(enable);
    }

    @Override
    protected boolean canBeSubmitted()
    {
        // Submission also requires every TOS box to be checked; isFormValidatedWithoutTOSandPP
        // reports the field checks alone.
        return super.canBeSubmitted() && m_tosViewHelper.isAllChecked();
    }
    
    public boolean isFormValidatedWithoutTOSandPP() {
        return super.canBeSubmitted();
    }

    @Override
    protected void disableBundle(EditTextBundle editTextBundle)
    {
        // Bundles in error are left as they are, so their messages stay visible while the rest are
        // disabled.
        if (editTextBundle.m_isError == false)
        {
            editTextBundle.setDisabledState();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = super.onEditorAction(v, actionId, event);
        if (handled == false)
        {
            // When the base class did not handle Done, it falls back to OnKeyboardSubmit. The
            // action then counts as handled even if OnKeyboardSubmit did nothing.
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                OnKeyboardSubmit();
                handled = true;
            }
        }
        return handled;
    }    
    
    @Override
    public boolean OnKeyboardSubmit()
    {
        boolean bHandled = false;
        EditTextBundle editTextBundle = GetFocusedEditTextBundle();

        // Keyboard submit only acts from the age field, and not while its action button has focus.
        if (editTextBundle.m_editText == m_age.getEditText() && !editTextBundle.isActionButtonFocused())                 
        {
            bHandled = true;
            boolean canBeSubmitted = canBeSubmitted();
            if (canBeSubmitted)
            {
                submitAccountCredentials();
            }
            // The keyboard is closed for the age field, except on Android TV with an incomplete
            // form, where hideKeyboard(false) is used instead.
            if(!isAndroidTv() || canBeSubmitted)
            {
            hideKeyboard(editTextBundle.m_editText.getId());
            }
            else
            {
                hideKeyboard(false);
            }
        }        
        return bHandled;
    }
    
    @Override
    protected void validateFieldById(int id)
    {
        // Either the bundle id or its inner edit text id selects password validation. The base
        // validation then runs for every id.
        if (id == m_password.getId() ||
              id == m_password.getEditText().getId())
        {
            InputFieldHelper.validatePasswordField(this, m_password, true, true);
        }
        super.validateFieldById(id);
    }

    @Override
    boolean IsPasswordField(EditTextBundle editTextBundle)
    {
        // The comparison uses edit text ids, so any bundle wrapping the password edit text counts
        // as the password field.
        return editTextBundle.getEditText().getId() == m_password.getEditText().getId();
    }
}
