/*
 * Saves the account-creation form's account info so the form can restore it through
 * getCreateAccountInfo.
 */
package com.calranor.playground.presentation.authentication.TOSAccept;

import com.calranor.playground.presentation.AccountInfoCreationState;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.CreateAccountView;

/**
 * Keeps the data of the account creation form.
 */
public class TOSAcceptCustomCreateAccount extends TOSAcceptCustomBase
{
    private AccountInfoCreationState m_createAccountInfo = null;

    @Override
    public void doSetup()
    {
        // When another view is on screen, the previous value, null at first, is kept.
        if (PlaygroundActivity.s_currentView instanceof CreateAccountView)
        {
            m_createAccountInfo = ((CreateAccountView) PlaygroundActivity.s_currentView).getAccountInfo();
        }
    }

    public AccountInfoCreationState getCreateAccountInfo()
    {
        return m_createAccountInfo;
    }
}
