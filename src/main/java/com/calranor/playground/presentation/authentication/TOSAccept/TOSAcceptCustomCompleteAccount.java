/*
 * Saves the account-completion form's account info and first-party username when the legal pages
 * are opened, so the form can read them back through the getters.
 */
package com.calranor.playground.presentation.authentication.TOSAccept;

import com.calranor.playground.presentation.AccountInfoCreationState;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.CompleteAccountView;

/**
 * Keeps the data of the account completion form, with its first-party name and its state.
 */
public class TOSAcceptCustomCompleteAccount extends TOSAcceptCustomBase
{
    private AccountInfoCreationState m_createAccountInfo = null;
    private String m_firstPartyUsername = "";

    @Override
    public void doSetup()
    {
        // Only a CompleteAccountView on screen is read. Otherwise the earlier values stay, which
        // are null and "" before the first read.
        if (PlaygroundActivity.s_currentView instanceof CompleteAccountView)
        {
            CompleteAccountView view = (CompleteAccountView) PlaygroundActivity.s_currentView;
            m_createAccountInfo = view.getAccountInfo();
            m_firstPartyUsername = view.getFirstPartyUsername();
        }
    }

    public AccountInfoCreationState getCreateAccountInfo()
    {
        return m_createAccountInfo;
    }

    public String getFirstPartyUsername()
    {
        return m_firstPartyUsername;
    }
}
