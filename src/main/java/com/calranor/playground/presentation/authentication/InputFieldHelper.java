/*
 * Static checks for the email, password and age fields of a form. Each one reads the field's text,
 * picks the string resource id of the first rule that is broken (0 when none is), and hands that
 * id to setResult, which moves the field into its error, validated or normal state. An empty
 * password or age field, or an empty email field without emptyIsError, returns early and leaves
 * the field's state as it was.
 */
package com.calranor.playground.presentation.authentication;

import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.R;

import java.util.regex.Pattern;

/**
 * The checks of the form fields, done before anything is sent. A failed check puts the field in
 * error (with its message shown when showError is set); a passed one, with setValidated, marks
 * the field validated.
 */
public class InputFieldHelper
{
    public static final int MAX_EMAIL_LENGTH = 64;
    public static final int MIN_PASSWORD_LENGTH = 8;
    public static final int MIN_AGE = 13;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern LETTER = Pattern.compile("[A-Za-z]");
    private static final Pattern DIGIT = Pattern.compile("[0-9]");

    public static boolean isEmailValid(String email)
    {
        // The text is trimmed here too, so a caller that passes untrimmed text still gets a match
        // on surrounding spaces.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static void validateEmailField(BaseView form, EditTextBundle field, boolean showError, boolean setValidated)
    {
        validateEmailField(form, field, showError, setValidated, false);
    }

    /**
     * With emptyIsError, an empty field is an error too; otherwise it is left as it is.
     */
    public static void validateEmailField(BaseView form, EditTextBundle field, boolean showError, boolean setValidated, boolean emptyIsError)
    {
        // The text is trimmed before the length check, so the 64-character limit counts only the
        // visible address.
        String email = field.getText().trim();
        int error = 0;
        if (email.isEmpty())
        {
            if (!emptyIsError)
            {
                return;
            }
            error = R.string.pg_EmailRequired;
        }
        else if (email.length() > MAX_EMAIL_LENGTH)
        {
            error = R.string.pg_EmailTooLong;
        }
        else if (!isEmailValid(email))
        {
            error = R.string.pg_InvalidEmail;
        }
        setResult(form, field, error, showError, setValidated);
    }

    public static void validatePasswordField(BaseView form, EditTextBundle field, boolean showError, boolean setValidated)
    {
        String password = field.getText();
        if (password.isEmpty())
        {
            return;
        }
        // The password is not trimmed. It needs 8 or more characters, at least one ASCII letter
        // and at least one digit: "abcdefg1" passes, while "abcdefgh" and "abc1" fail.
        boolean valid = password.length() >= MIN_PASSWORD_LENGTH && LETTER.matcher(password).find() && DIGIT.matcher(password).find();
        setResult(form, field, valid ? 0 : R.string.pg_InvalidPassword, showError, setValidated);
    }

    public static void validateAgeField(BaseView form, EditTextBundle field, boolean showError)
    {
        String text = field.getText().trim();
        if (text.isEmpty())
        {
            return;
        }
        int error = 0;
        // Digits only and not zero. "0", "12a" and "-5" give pg_InvalidAge; "12" gives
        // pg_TooYoung; "13" passes.
        if (!text.matches("[0-9]+") || Integer.parseInt(text) == 0)
        {
            error = R.string.pg_InvalidAge;
        }
        else if (Integer.parseInt(text) < MIN_AGE)
        {
            error = R.string.pg_TooYoung;
        }
        // The age field is always marked validated when it passes.
        setResult(form, field, error, showError, true);
    }

    private static void setResult(BaseView form, EditTextBundle field, int error, boolean showError, boolean setValidated)
    {
        // Resource id 0 means "no error", which works because a real resource id is never 0.
        if (error != 0)
        {
            field.setErrorState(form.getResources().getString(error), showError);
        }
        else if (setValidated)
        {
            field.setValidatedState(field.isSelected());
        }
        else if (field.m_isError)
        {
            field.setNormalState();
        }
    }
}
