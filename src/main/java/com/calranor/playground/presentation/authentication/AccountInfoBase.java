/*
 * Abstract base for an account-creation form with an email field, an age field and a
 * terms-of-service acceptance helper. The constructor inflates the layout, then initFields must
 * run before bindEvents, because bindEvents and most handlers dereference the two bundles it looks
 * up. Text, focus, editor-action, touch and checkbox events all funnel into validateFieldById
 * (which delegates to InputFieldHelper) and enableSubmit. When a field ends up in error,
 * PerformErrorTransition disables the other fields and shows the first error, and
 * setFieldsEnabled(true) later restores them. Subclasses supply the TOS customization, the initial
 * display, error display, account filling and submission.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.content.res.Configuration;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.EditTextBundlesView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomBase;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSTextViewHTMLHelper;

public abstract class AccountInfoBase extends EditTextBundlesView implements
        View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Stay null until initFields finds them in the inflated layout.
     */
    EditTextBundle m_email = null;
    EditTextBundle m_age = null;
    TOSTextViewHTMLHelper m_tosViewHelper = null;
    /**
     * Holds legal link text that arrives before bindEvents has created m_tosViewHelper, so it can
     * be applied once the helper exists.
     */
    private String m_legalLinkText = null;

    public AccountInfoBase(Context context) {
        super(context);
        setAnimation(BaseView.AnimationType.SLIDE_HORIZONTAL);
        Inflate(context, R.layout.pg_create_account_layout, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        refreshLayoutParams(R.layout.pg_create_account_layout);

        ImageButton backButton = (ImageButton) findViewById(R.id.back_btn);
        backButton.requestFocus();
    }

    void initFields() {
        m_email = (EditTextBundle) findViewById(R.id.email_bundle);
        m_age = (EditTextBundle) findViewById(R.id.age_bundle);
    }

    void bindEvents() {
        attachFields();
        LinearLayout createAccountForm = (LinearLayout) findViewById(R.id.create_account_form);
        createAccountForm.setOnClickListener(this);

        ScrollView scrollView = (ScrollView) findViewById(R.id.create_account_form_scrollview);
        View keyboardReplacement = findViewById(R.id.create_account_keyboard_replacement);
        setupCenteredScrollView(scrollView, keyboardReplacement);
        // Captured because inside the anonymous TextWatchers below, this refers to the watcher,
        // while InputFieldHelper needs the outer view.
        final AccountInfoBase base = this;

        m_email.SetBaseView(this);
        m_email.m_editText.setOnFocusChangeListener(this);
        m_email.m_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextBundleChanged(m_email);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On Android TV, validation and submit refresh are skipped while typing and left
                // to the focus-change paths.
                if (!isAndroidTv()) {
                    // An empty field is not validated while typing, so clearing it does not raise
                    // an error until focus or editor actions validate it.
                    if (!m_email.isEmpty()) {
                        InputFieldHelper.validateEmailField(base, m_email, false, true);
                    }
                    enableSubmit();
                }
            }
        });

        m_age.SetBaseView(this);
        m_age.m_editText.setOnFocusChangeListener(this);
        m_age.m_editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeTextBundleChanged(m_age);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!isAndroidTv()) {
                    if (!m_age.isEmpty()) {
                        InputFieldHelper.validateAgeField(base, m_age, false);
                    }
                    enableSubmit();
                }
            }
        });

        // The helper is built with the subclass's customization, and its checkbox changes re-run
        // enableSubmit, so accepting the terms can enable submission.
        m_tosViewHelper = new TOSTextViewHTMLHelper(this, createTOSAcceptCustomBase());
        m_tosViewHelper.setOnCheckedChangeListener(new TOSTextViewHTMLHelper.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged() {
                enableSubmit();
            }
        });
        // Applies legal link text that DisplayLegalLink stored before the helper existed.
        if (m_legalLinkText != null) {
            m_tosViewHelper.setupLegalLink(m_legalLinkText);
        }

        // m_list covers every bundle the view holds, not just email and age, so each gets the
        // Next/Done handling in onEditorAction.
        for (EditTextBundle bundle : m_list) {
            bundle.m_editText.setOnEditorActionListener(this);
        }
    }

    /**
     * Applies the link at once if bindEvents has already run, otherwise stores it for bindEvents
     * to apply.
     */
    public void DisplayLegalLink(String text) {
        if (m_tosViewHelper != null) {
            m_tosViewHelper.setupLegalLink(text);
        } else {
            m_legalLinkText = text;
        }
    }

    /**
     * Clears each field's value-changed flag, hands the controller's pending TOS info to the
     * subclass, then nulls it on the controller so the same info is shown only once.
     */
    void DisplayInitialInfo() {
        m_email.ResetValueChanged();
        m_age.ResetValueChanged();
        DisplayInitialInfo(AuthenticationDisplayController.instance().m_tosAcceptCustomInfo);
        AuthenticationDisplayController.instance().m_tosAcceptCustomInfo = null;
        startOpeningAnimation();
    }

    protected abstract void DisplayInitialInfo(TOSAcceptCustomBase customInfo);

    protected abstract TOSAcceptCustomBase createTOSAcceptCustomBase();

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // A tap on the form background, outside the fields, closes the keyboard.
        if (viewId == R.id.create_account_form) {
            hideKeyboard();
        }
    }

    public abstract void FillAccountInfo(AccountInfoCreation accountInfo, String firstPartyUsername);

    /**
     * On Android TV, when a bundle has focus, only that bundle losing focus triggers validation;
     * if no bundle has focus, or on other devices, the given id is always validated.
     */
    @Override
    public void OnFieldFocusChange(int editTextId, boolean hasFocus) {
        if (isAndroidTv()) {
            EditTextBundle focusedBundle = GetFocusedEditTextBundle();
            if (focusedBundle != null) {
                if (editTextId == focusedBundle.getId() && !hasFocus) {
                    validateFieldById(editTextId);
                }
            } else {
                validateFieldById(editTextId);
            }
        } else {
            validateFieldById(editTextId);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int viewId = v.getId();
        validateFieldById(viewId);
        if (hasFormErrors()) {
            if (hasFocus) {
                PerformErrorTransition();
            }
        } else {
            if (viewId == m_email.getEditText().getId()) {
                m_email.toggleSelectedState(hasFocus);
                if (hasFocus && !m_email.isEmpty()) {
                    InputFieldHelper.validateEmailField(this, m_email, false, true);
                }
            } else if (viewId == m_age.getEditText().getId()) {
                m_age.toggleSelectedState(hasFocus);
                if (hasFocus && !m_age.isEmpty()) {
                    InputFieldHelper.validateAgeField(this, m_age, true);
                }
            }

            setFieldsEnabled(true);
            enableSubmit();
        }
    }

    /**
     * Switches a field to edit state only when the form has no errors and that field is receiving
     * keyboard input.
     */
    void beforeTextBundleChanged(EditTextBundle editTextBundle) {
        if (!hasFormErrors() && editTextBundle.getEditText().isInputMethodTarget()) {
            editTextBundle.setEditState();
            setFieldsEnabled(true);
        }
    }

    @Override
    protected void enableSubmit() {
        RippleLayout submitButton = (RippleLayout) findViewById(R.id.submit_btn);
        boolean submit = canBeSubmitted();
        submitButton.setEnabled(submit);
        submitButton.setFocusable(submit);

        if (submit) {
            m_tosViewHelper.setNextFocusDownId(R.id.submit_btn);
        }
    }

    @Override
    public void PerformErrorTransition() {
        EditTextBundle errorEditText = GetFirstErrorEditTextBundle();
        if (errorEditText != null) {
            setFieldsEnabled(false);
            errorEditText.setErrorState(errorEditText.m_currentErrorMessage);
        }
    }


    /**
     * Enabling returns every bundle to normal except one in edit state, so the field being typed
     * in keeps its state; on Android TV the TOS helper's focusability follows too.
     */
    protected void setFieldsEnabled(boolean isEnabled) {
        for (EditTextBundle editTextBundle : m_list) {
            if (isEnabled) {
                if (editTextBundle.m_currentState != EditTextBundle.EditTextState.kEdit) {
                    editTextBundle.setNormalState();
                }
            } else {
                disableBundle(editTextBundle);
            }
        }
        if (isAndroidTv()) {
            m_tosViewHelper.setFocusable(isEnabled);
        }
    }

    protected void disableBundle(EditTextBundle bundle) {
        if (!bundle.m_isError) {
            bundle.setDisabledState();
        }
    }

    @Override
    public abstract void displayErrors(FlowErrorVector errorVector);

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
            validateFieldById(v.getId());
            EditTextBundle errorBundle = GetFirstErrorEditTextBundle();
            if (errorBundle != null && errorBundle.getEditText() == v) {
                PerformErrorTransition();
                handled = true;
            }
        }
        return handled;
    }

    public abstract void submitAccountCredentials();

    @Override
    public void ValidateFocusedField() {
        EditText focusedTextField = GetFocusedTextField();
        validateFieldById(focusedTextField.getId());
    }

    /**
     * Accepts either the bundle's id or its inner EditText's id, since callers pass both kinds;
     * any other id is ignored.
     */
    protected void validateFieldById(int viewId) {
        if (viewId == m_email.getId() || viewId == m_email.getEditText().getId()) {
            InputFieldHelper.validateEmailField(this, m_email, true, true);
        } else if (viewId == m_age.getId() || viewId == m_age.getEditText().getId()) {
            InputFieldHelper.validateAgeField(this, m_age, true);
        }
    }

    @Override
    public boolean onEditingTouch(EditTextBundle editTextBundle) {
        boolean touchable;
        EditTextBundle errorBundle;
        if (editTextBundle.m_isError) {
            for (EditTextBundle bundle : m_list) {
                if (bundle != editTextBundle) {
                    bundle.setNormalState();
                }
            }
            touchable = true;
        } else {
            touchable = true;
            errorBundle = null;
            for (EditTextBundle bundle : m_list) {
                if (bundle != editTextBundle && !bundle.isValid()) {
                    validateFieldById(bundle.getEditText().getId());
                    if (bundle.m_isError) {
                        errorBundle = bundle;
                        if (!IsPasswordField(editTextBundle)) {
                            touchable = false;
                        }
                    }
                }
            }
            if (errorBundle != null) {
                PerformErrorTransition();
            }
        }
        return touchable;
    }

    /**
     * Always false here, so no touch in onEditingTouch bypasses another field's error.
     */
    boolean IsPasswordField(EditTextBundle editTextBundle) {
        return false;
    }
}
