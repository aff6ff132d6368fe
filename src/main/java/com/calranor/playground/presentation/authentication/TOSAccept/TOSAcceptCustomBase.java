package com.calranor.playground.presentation.authentication.TOSAccept;

import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.authentication.AuthenticationDisplayController;

/**
 * What a form keeps while the player reads the legal pages (or links an account): doSetup takes
 * the form's data before it is left, and the form shown again reads it back.
 */
public abstract class TOSAcceptCustomBase
{
    public abstract void doSetup();

    /**
     * Leaves a legal text page, back to where it was opened from.
     */
    public void OnCancel()
    {
        AuthenticationDisplayController controller = AuthenticationDisplayController.instance();
        if (controller != null && controller.m_callback != null)
        {
            controller.m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
        }
    }
}
