/*
 * A single factory, made on first use, builds the authentication and friends display controllers
 * over the activity given to setActivity. It keeps the newest of each in public fields and
 * forwards the presentation tick to whichever exist. setActivity has to run before a Create call,
 * because each controller receives m_activity when it is built. Other classes read the public
 * fields, for example AuthenticationDisplayController.instance().
 */
package com.calranor.playground.presentation;

import android.app.Activity;

import com.calranor.playground.AuthenticationDisplayControllerInterface;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayControllerFactoryInterface;
import com.calranor.playground.FriendsDisplayControllerInterface;
import com.calranor.playground.presentation.authentication.AuthenticationDisplayController;
import com.calranor.playground.presentation.friends.FriendsDisplayController;

/**
 * Makes the display controllers the flows ask for, over the host activity, and passes the
 * presentation tick on to them.
 */
public class DisplayControllerFactory extends DisplayControllerFactoryInterface
{
    private static DisplayControllerFactory s_instance = null;

    /**
     * Read only when a controller is created, so a later setActivity does not reach controllers
     * already made.
     */
    private Activity m_activity = null;
    public AuthenticationDisplayController m_authenticationDisplayController = null;
    public FriendsDisplayController m_friendsDisplayController = null;

    /**
     * A new factory after releaseInstance, so a tick still scheduled then finds one.
     */
    public static DisplayControllerFactory instance()
    {
        if (s_instance == null)
        {
            s_instance = new DisplayControllerFactory();
        }
        return s_instance;
    }

    public static void releaseInstance()
    {
        if (s_instance != null)
        {
            // delete() comes from the base class. The static is cleared after it so the next
            // instance() builds a fresh factory.
            s_instance.delete();
            s_instance = null;
        }
    }

    public void setActivity(Activity activity)
    {
        m_activity = activity;
    }

    @Override
    public AuthenticationDisplayControllerInterface CreateAuthenticationDisplayController(DisplayCallbackInterface callback)
    {
        // Each call replaces the previous controller in the field, so only the newest one gets the
        // tick.
        m_authenticationDisplayController = new AuthenticationDisplayController(m_activity, callback);
        return m_authenticationDisplayController;
    }

    @Override
    public FriendsDisplayControllerInterface CreateFriendsDisplayController(DisplayCallbackInterface callback)
    {
        m_friendsDisplayController = new FriendsDisplayController(m_activity, callback);
        return m_friendsDisplayController;
    }

    public void UpdateFromPresentation()
    {
        // Each controller is ticked only once it has been created; when both exist, authentication
        // goes first.
        if (m_authenticationDisplayController != null)
        {
            m_authenticationDisplayController.UpdateFromPresentation();
        }
        if (m_friendsDisplayController != null)
        {
            m_friendsDisplayController.UpdateFromPresentation();
        }
    }
}
