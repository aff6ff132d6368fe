/*
 * The display side of the authentication flow. The constructor marks authentication as the skin's
 * current flow and posts the start of PlaygroundActivity. Each later flow call posts a runnable to
 * the root activity's UI thread that builds the page for a state or a legal, account or link step
 * and hands it to the running PlaygroundActivity. Errors, the activity indicator and closing are
 * passed to that activity too. The presentation tick goes straight to the callback instead.
 */
package com.calranor.playground.presentation.authentication;

import android.app.Activity;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AccountType;
import com.calranor.playground.AuthenticationDisplayControllerInterface;
import com.calranor.playground.AuthenticationState;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.Flows;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.DisplayControllerFactory;
import com.calranor.playground.presentation.activity.FirstPartyBinder;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.TOSAccept.TOSAcceptCustomBase;
import com.calranor.playground.presentation.skin.SkinManager;

/**
 * Shows the pages of the authentication flow in the PlaygroundActivity. Every call of the flow is
 * run on the UI thread of the root activity; the pages send their events through m_callback.
 */
public class AuthenticationDisplayController extends AuthenticationDisplayControllerInterface
{
    /**
     * UpdateFromPresentation skips the tick while this is null.
     */
    public DisplayCallbackInterface m_callback = null;
    /**
     * Whether this is null is what DisplayCompleteAccount reads to choose between restoring and
     * filling the account page; this class never assigns it.
     */
    public TOSAcceptCustomBase m_tosAcceptCustomInfo = null;

    private final Activity m_rootActivity;

    /**
     * Can return null; the pages check m_callback on it.
     */
    public static AuthenticationDisplayController instance()
    {
        // Reads the factory's field, so this is the controller the factory made last, or null
        // before any.
        return DisplayControllerFactory.instance().m_authenticationDisplayController;
    }

    public AuthenticationDisplayController(Activity rootActivity, DisplayCallbackInterface callback)
    {
        m_rootActivity = rootActivity;
        m_callback = callback;

        // Runs on the calling thread, before the activity launch is posted.
        SkinManager.instance().m_currentFlow = Flows.kAuthenticationFlow.swigValue();

        // The launch is posted, so the constructor returns before PlaygroundActivity exists, and
        // early flow calls may find s_instance null.
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                PlaygroundActivity.start(m_rootActivity, m_callback, null);
            }
        });
    }

    public Activity getRootActivity()
    {
        return m_rootActivity;
    }

    /**
     * Forwarded straight to the callback on the calling thread, unlike the display calls, which
     * are posted.
     */
    public void UpdateFromPresentation()
    {
        if (m_callback != null)
        {
            m_callback.UpdateFromPresentation();
        }
    }

    /**
     * Pages made while no PlaygroundActivity runs are dropped here.
     */
    private void show(BaseView view)
    {
        if (PlaygroundActivity.s_instance != null)
        {
            PlaygroundActivity.s_instance.showView(view);
        }
    }

    private static BaseView currentView()
    {
        return PlaygroundActivity.s_currentView;
    }

    @Override
    public void TransitionToState(final int stateId, final int previousStateId)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The page needs the running PlaygroundActivity as its context, so a state
                // arriving before the activity starts is ignored.
                Activity activity = PlaygroundActivity.s_instance;
                if (activity == null)
                {
                    return;
                }
                // States with no case here show nothing and leave the current page.
                switch (AuthenticationState.swigToEnum(stateId))
                {
                    case kLanding:
                        show(new LandingView(activity, previousStateId));
                        break;
                    case kLogin:
                        show(new LoginView(activity));
                        break;
                    case kCreateAccount:
                        show(new CreateAccountView(activity));
                        break;
                    case kForgotPassword:
                        show(new ForgotPasswordView(activity));
                        break;
                    case kFirstPartyLogin:
                        FirstPartyLoginView firstPartyLoginView = new FirstPartyLoginView(activity);
                        show(firstPartyLoginView);
                        // Registered with FirstPartyBinder only after it is shown.
                        FirstPartyBinder.setRootView(firstPartyLoginView, false);
                        break;
                }
            }
        });
    }

    @Override
    public void DisplayLegalTerms(final boolean showTermsOfSale)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LegalTermsView view = new LegalTermsView(PlaygroundActivity.s_instance);
                // Without terms of sale, the same page is shown with that part hidden.
                if (!showTermsOfSale)
                {
                    view.hideToS();
                }
                show(view);
            }
        });
    }

    @Override
    public void DisplayTermsOfUse(final String text)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Terms of use, terms of sale and privacy policies share this page type, each
                // filled by its own method.
                LegalOptInsView view = new LegalOptInsView(PlaygroundActivity.s_instance);
                view.DisplayTOU(text);
                show(view);
            }
        });
    }

    @Override
    public void DisplayTermsOfSale(final String text)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LegalOptInsView view = new LegalOptInsView(PlaygroundActivity.s_instance);
                view.DisplayTOS(text);
                show(view);
            }
        });
    }

    @Override
    public void DisplayPrivacyPolicies(final String text)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LegalOptInsView view = new LegalOptInsView(PlaygroundActivity.s_instance);
                view.DisplayPrivacyPolicies(text);
                show(view);
            }
        });
    }

    @Override
    public void DisplayCompleteAccount(final AccountInfoCreation accountInfo, final String firstPartyUsername)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // A page coming back from the legal pages or the link page keeps what the player
                // entered; only a new one takes the flow's data.
                boolean restored = m_tosAcceptCustomInfo != null;
                CompleteAccountView view = new CompleteAccountView(PlaygroundActivity.s_instance);
                if (!restored)
                {
                    // Only a fresh page takes the flow's account data and first-party name.
                    view.FillAccountInfo(accountInfo, firstPartyUsername);
                }
                show(view);
            }
        });
    }

    @Override
    public void DisplayTOSReacceptance(final AccountInfoCreation accountInfo, final String description)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The reaccept state of the same account page. Its name comes from the account's
                // platform name rather than a separate argument.
                CompleteAccountView view = new CompleteAccountView(PlaygroundActivity.s_instance, CompleteAccountView.CompleteAccountState.kReaccept);
                view.FillAccountInfo(accountInfo, accountInfo.getNameOnPlatform(), false);
                view.DisplayTOSReacceptanceDescription(description);
                show(view);
            }
        });
    }

    @Override
    public void DisplayLinkAccount(final AccountInfoCreation accountInfo, final String firstPartyUsername, final AccountType accountType)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                LoginLinkFirstPartyView view = new LoginLinkFirstPartyView(PlaygroundActivity.s_instance);
                view.FillAccountInfo(accountInfo, firstPartyUsername, accountType);
                show(view);
            }
        });
    }

    @Override
    public void FillAccountInfo(final AccountInfoCreation accountInfo)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Only a login page currently on screen is filled, with an empty first-party name;
                // on any other page the data is dropped.
                if (currentView() instanceof LoginView)
                {
                    ((LoginView) currentView()).FillAccountInfo(accountInfo, "");
                }
            }
        });
    }

    @Override
    public void DisplayResetPasswordConfirmation()
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Handed to LoginView through a static call with the activity as found, rather
                // than shown through show.
                LoginView.registerResetPasswordConfirmation(PlaygroundActivity.s_instance);
            }
        });
    }

    @Override
    public void DisplayErrors(final FlowErrorVector errors)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Errors that arrive while no PlaygroundActivity runs are not shown anywhere.
                if (PlaygroundActivity.s_instance != null)
                {
                    PlaygroundActivity.s_instance.displayErrors(errors);
                }
            }
        });
    }

    @Override
    public void ShowActivityIndicator()
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (PlaygroundActivity.s_instance != null)
                {
                    PlaygroundActivity.s_instance.showActivityIndicator();
                }
            }
        });
    }

    @Override
    public void HideActivityIndicator()
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (PlaygroundActivity.s_instance != null)
                {
                    PlaygroundActivity.s_instance.hideActivityIndicator();
                }
            }
        });
    }

    @Override
    public void Close(boolean closedOnHardwareBack)
    {
        m_rootActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Closing means finishing PlaygroundActivity; when none runs, nothing happens.
                if (PlaygroundActivity.s_instance != null)
                {
                    PlaygroundActivity.s_instance.finish();
                }
            }
        });
    }
}
