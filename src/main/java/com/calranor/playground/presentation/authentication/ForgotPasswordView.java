/*
 * Runs the forgot-password screen: one email field and a submit button that sends a reset-password
 * event. Edits and focus changes revalidate the email and call enableSubmit, which enables the
 * button only when canBeSubmitted holds and points the field's focus at it. The button, the
 * keyboard's editor action and OnKeyboardSubmit all go through onSubmit, which hides the keyboard
 * and sends the email, keeping a copy in s_sentEmail.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.ResetPasswordEvent;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.EditTextBundlesView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.text.LineBreakTransformMethod;

public class ForgotPasswordView extends EditTextBundlesView implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Last email sent for a reset, shared by all instances; set only when a callback was
     * registered to receive the event.
     */
    public static String s_sentEmail = null;
    private EditTextBundle m_email = null;

    
    public ForgotPasswordView(Context context) {
        super(context);
        setAnimation(BaseView.AnimationType.SLIDE_HORIZONTAL);
        Inflate(context, R.layout.pg_forgot_password_layout, this);
        initFields();
        bindEvents();
        startOpeningAnimation();
    }

    /**
     * @Description Initialize all Fields
     */
    private void initFields()
    {
        m_email = (EditTextBundle) findViewById(R.id.email_bundle);
    }

    /**
     * @Description bind every event and callbacks of the Forgot Password layout.
     */
    private void bindEvents()
    {
        // Attach Every Fields
        attachFields();


        // Back button
        final ImageButton backBtn = (ImageButton) findViewById(R.id.back_btn);
        // The back button takes the initial focus.
        backBtn.requestFocus();
        backBtn.setOnClickListener(this);
        restrictLeftRightFocus(backBtn);

        final LinearLayout forgotPasswordLayout = (LinearLayout)findViewById(R.id.forgot_password_form);
        // Clicking empty form space hides the keyboard through onClick.
        forgotPasswordLayout.setOnClickListener(this);

        final ScrollView scrollView = (ScrollView) findViewById(R.id.forgot_password_form_scrollview);
        View keyboard_replacement = findViewById(R.id.forgot_password_form_keyboard_replacement);
        setupCenteredScrollView(scrollView, keyboard_replacement);

        // Setup Submit Button
        final RippleLayout submitButton = (RippleLayout) findViewById(R.id.submit_btn);
        // Registered under R.id.submitButton, the id that onClick tests.
        submitButton.Setup("defaultButtonStyle", getResources().getString(R.string.pg_Submit).toUpperCase(), R.id.submitButton, this);
        // Starts disabled; enableSubmit turns it on once the form can be submitted.
        submitButton.setEnabled(false);
        // Down from the submit button stays on it.
        submitButton.setNextFocusDownId((R.id.submit_btn));
        restrictLeftRightFocus(submitButton);

        final TextView forgotPswdTxtView = (TextView) findViewById(R.id.forgot_password_detail_lbl);
        forgotPswdTxtView.setTransformationMethod(new LineBreakTransformMethod());
                
        m_email.SetBaseView(this);
        m_email.m_editText.setOnFocusChangeListener(this);
        m_email.m_editText.setOnEditorActionListener(this);

        m_email.m_editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Submit availability is recomputed after every text change.
                enableSubmit();
            }
        });
    }

    @Override
    public void displayErrors(FlowErrorVector errors)
    {
        for (int i = 0; i < errors.size(); i++)
        {
            FlowError error = errors.get(i);
            String errorMessage = getErrorDescriptionLocalization(error);

            // Email errors mark the field and errors with no field open the error page; errors for
            // any other field are not shown.
            if (error.getField() == FlowError.Field.kEmail)
            {
                m_email.setErrorState(errorMessage);
            }
            else if (error.getField() == FlowError.Field.kNone)
            {
                displayErrorPage(errorMessage, error);
            }
        }
    }
    
    /**
     * @Description Send a reset password event with the entered email
     */
    private void resetPassword()
    {
        if(AuthenticationDisplayController.instance().m_callback != null)
        {
            // The email is stored before the event is sent.
            s_sentEmail = m_email.getText();
            AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new ResetPasswordEvent(s_sentEmail));
        }
    }
    

    /**
     *  @Description Validate the email field when the focus changes
     */
    @Override
    public void OnFieldFocusChange(int id, boolean hasFocus)
    {
        // On Android TV, the email is validated when the focused bundle has the given id and is
        // losing focus, or when no bundle is focused. Elsewhere, only focus changes of the email
        // edit text trigger validation. The submit state is refreshed in every case.
        m_email.toggleSelectedState(hasFocus);

        if (isAndroidTv())
        {
            EditTextBundle prev = GetFocusedEditTextBundle();

            if(prev != null)
            {
                if (id == prev.getId() && hasFocus == false)
                {
                    validateEmailField();
                }
            }
            else
            {
                validateEmailField();
            }
        }
        else if (id == m_email.getEditText().getId())
        {
            InputFieldHelper.validateEmailField(this, m_email, true, false);
        }

        enableSubmit();
    }

    private void validateEmailField()
    {
        // An empty field is not validated, so no error shows before the user types.
        if (!m_email.isEmpty())
            InputFieldHelper.validateEmailField(this, m_email, true, false, true);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        OnFieldFocusChange(v.getId(), hasFocus);
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();

        if(id == R.id.back_btn)
        {
            // Back is sent and the keyboard hidden only when a callback is registered.
            if(AuthenticationDisplayController.instance().m_callback != null)
            {
                hideKeyboard();
                AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
            }
        }
        else if(id == R.id.submitButton)
        {
            onSubmit(m_email.m_editText);
        }
        else if (id == R.id.forgot_password_form)
        {
            hideKeyboard();
        }
    }
    
    private void onSubmit(View view)
    {
        hideKeyboard(view.getId());
        resetPassword();
    }
    
    @Override
    protected void enableSubmit() {

        final RippleLayout submitButton = (RippleLayout) findViewById(R.id.submit_btn);

        boolean canBeSubmitted = canBeSubmitted();

        submitButton.setEnabled(canBeSubmitted);
        submitButton.setFocusable(canBeSubmitted);
        // With a valid form, down and forward focus from the email go to the submit button.
        // Otherwise they point at the email edit text, so focus never lands on the disabled
        // button.
        if(canBeSubmitted)
        {
            m_email.setNextFocusDownId((R.id.submit_btn));
            m_email.setNextFocusForwardId((R.id.submit_btn));
        }
        else
        {
            m_email.setNextFocusDownId((R.id.email_edittext));
            m_email.setNextFocusForwardId((R.id.email_edittext));
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        final int id = v.getId();

        // Done or Next on the email validates it. An error consumes the action, so the keyboard
        // stays open. A valid email submits and returns false, leaving the default editor action
        // to run. Other actions are not handled.
        if (id == m_email.getEditText().getId() &&
            (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT))
        {
            ValidateFocusedField();
            if(m_email.m_isError)
            {
                handled = true;
            }
            else
            {
                onSubmit(v);
            }
        }

        return handled;
    }

    @Override
    public void ValidateFocusedField()
    {
        InputFieldHelper.validateEmailField(this, m_email, true, false, true);
    }

    @Override
    public boolean OnKeyboardSubmit()
    {
        boolean bHandled = false;
        // Submits from the focused text field unless the email is in error or its action button
        // has focus.
        if(!m_email.m_isError && !m_email.isActionButtonFocused())
        {
            bHandled = true;
            onSubmit(GetFocusedTextField());
        }
        return bHandled;
    }
}
