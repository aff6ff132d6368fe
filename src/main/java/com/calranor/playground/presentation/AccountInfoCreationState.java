package com.calranor.playground.presentation;

import com.calranor.playground.AccountInfoCreation;

/**
 * Account data with one free slot for the form that filled it, so the form comes back in the same
 * state after a detour (the legal pages).
 */
public class AccountInfoCreationState extends AccountInfoCreation
{
    private Object m_additionalInfo = null;

    public Object getAdditionalInfo()
    {
        return m_additionalInfo;
    }

    public void setAdditionalInfo(Object additionalInfo)
    {
        m_additionalInfo = additionalInfo;
    }
}
