// Stand-in for the Playground native libraries: the flow engine of the authentication flow.
package com.calranor.playground;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.SdkObjects.NCredentials;
import com.calranor.playground.SdkObjects.NDisplayCallback;
import com.calranor.playground.SdkObjects.NDisplayEvent;
import com.calranor.playground.SdkObjects.NErrorDetails;
import com.calranor.playground.SdkObjects.NExternalAccountInfo;
import com.calranor.playground.SdkObjects.NFlowError;
import com.calranor.playground.SdkObjects.NFuture;

/**
 * Drives the authentication pages: it asks the registered factory for the display controller,
 * shows the landing page once the display is ready to run the flow, and answers each display
 * event with the next page, field or page errors, or the end of the flow. Pages are kept on a
 * stack, so back shows the previous one again.
 *
 * The service data it reads (the data folder's service file): the legal texts "legal.TermsOfUse",
 * "legal.TermsOfSale" (optional), "legal.PrivacyPolicy", the terms version "legal.version" and
 * what changed in it, "legal.changes". An account that accepted an older version is asked to
 * accept again after its login. Password resets are recorded as "passwordResets".
 */
final class SdkAuthenticationFlow
{
    private enum PageType { STATE, LEGAL_TERMS, LEGAL_TEXT, COMPLETE_ACCOUNT, REACCEPT, LINK_ACCOUNT }

    private static final class Page
    {
        final PageType m_type;
        final int m_value;
        final String m_text;
        NAccountInfoCreation m_info = null;
        String m_firstPartyUsername = "";

        Page(PageType type, int value, String text)
        {
            m_type = type;
            m_value = value;
            m_text = text;
        }
    }

    private final SdkFacade m_facade;
    private final NDisplayCallback m_callback = new NDisplayCallback();
    private final Deque<Page> m_pages = new ArrayDeque<Page>();
    private AuthenticationDisplayControllerInterface m_controller = null;
    private int m_previousState = Playground.getEmptyStateId();
    private boolean m_started = false;
    private boolean m_closing = false;
    private NFuture m_firstPartyLogin = null;
    private AccountType m_firstPartyType = null;
    private NExternalAccountInfo m_firstPartyInfo = null;

    SdkAuthenticationFlow(SdkFacade facade)
    {
        m_facade = facade;
        m_callback.m_onUpdate = new Runnable()
        {
            @Override
            public void run()
            {
                update();
            }
        };
    }

    /**
     * Asks the factory for the controller; false when there is no display to show the flow.
     */
    boolean launch()
    {
        if (m_facade.m_displayControllerFactory == null)
        {
            return false;
        }
        m_facade.m_readyToRunFlow = false;
        m_controller = m_facade.m_displayControllerFactory.CreateAuthenticationDisplayController(new DisplayCallbackInterface(SdkHandles.of(m_callback), false));
        return m_controller != null;
    }

    void closeDisplay(boolean closedOnHardwareBack)
    {
        if (!m_closing)
        {
            m_closing = true;
            m_controller.Close(closedOnHardwareBack);
        }
    }

    private void update()
    {
        if (!m_started && m_facade.m_readyToRunFlow && !m_closing)
        {
            m_started = true;
            show(new Page(PageType.STATE, AuthenticationState.kLanding.swigValue(), null));
        }
        NDisplayEvent event;
        while ((event = m_callback.m_events.poll()) != null)
        {
            onEvent(event);
        }
        if (m_firstPartyLogin != null)
        {
            while ((event = m_facade.m_firstPartyDisplayCallback.m_events.poll()) != null)
            {
                onEvent(event);
            }
            if (m_firstPartyLogin.state() != NFuture.PROCESSING)
            {
                onFirstPartyLoginDone();
            }
        }
    }

    // ---------------------------------------------------------------------------------------
    // Pages

    private void show(Page page)
    {
        m_pages.push(page);
        display(page);
    }

    private void display(Page page)
    {
        switch (page.m_type)
        {
            case STATE:
                m_controller.TransitionToState(page.m_value, m_previousState);
                m_previousState = page.m_value;
                if (page.m_value == AuthenticationState.kLogin.swigValue() && m_facade.m_prefilledAccountInfo != null)
                {
                    m_controller.FillAccountInfo(accountInfo(m_facade.m_prefilledAccountInfo));
                }
                break;
            case LEGAL_TERMS:
                m_controller.DisplayLegalTerms(legalText("TermsOfSale") != null);
                break;
            case LEGAL_TEXT:
                if (page.m_value == AuthenticationDisplayEventType.kOnDisplayTOU.swigValue())
                {
                    m_controller.DisplayTermsOfUse(page.m_text);
                }
                else if (page.m_value == AuthenticationDisplayEventType.kOnDisplayTOS.swigValue())
                {
                    m_controller.DisplayTermsOfSale(page.m_text);
                }
                else
                {
                    m_controller.DisplayPrivacyPolicies(page.m_text);
                }
                break;
            case COMPLETE_ACCOUNT:
                m_controller.DisplayCompleteAccount(accountInfo(page.m_info), page.m_firstPartyUsername);
                break;
            case REACCEPT:
                m_controller.DisplayTOSReacceptance(accountInfo(page.m_info), page.m_text);
                break;
            case LINK_ACCOUNT:
                m_controller.DisplayLinkAccount(accountInfo(page.m_info), page.m_firstPartyUsername, m_firstPartyType);
                break;
        }
    }

    private void back(boolean hardwareBack)
    {
        m_pages.pop();
        if (m_pages.isEmpty())
        {
            if (hardwareBack)
            {
                m_facade.fireHardwareBack(Flows.kAuthenticationFlow);
            }
            m_facade.closeFlow(Flows.kAuthenticationFlow, hardwareBack);
        }
        else
        {
            display(m_pages.peek());
        }
    }

    private Page current()
    {
        return m_pages.peek();
    }

    private static AccountInfoCreation accountInfo(NAccountInfoCreation info)
    {
        return new AccountInfoCreation(SdkHandles.of(info), false);
    }

    private static String legalText(String name)
    {
        return SdkStore.SERVICE.get("legal." + name);
    }

    // ---------------------------------------------------------------------------------------
    // Events

    private void onEvent(NDisplayEvent event)
    {
        if (m_closing)
        {
            if (event.m_eventType == CommonDisplayEventType.kOnClosingFinished.swigValue())
            {
                m_facade.closeFlow(Flows.kAuthenticationFlow, false);
            }
            return;
        }
        if (event.m_value == null || event.m_eventType == CommonDisplayEventType.kOnHardwareBack.swigValue())
        {
            onDisplayEvent(event.m_eventType);
        }
        else if (event.m_kind.equals("LoginWithUplayEvent"))
        {
            onLogin((NCredentials) event.m_value);
        }
        else if (event.m_kind.equals("CreateUplayAccountEvent"))
        {
            onCreateAccount((NAccountInfoCreation) event.m_value);
        }
        else if (event.m_kind.equals("ResetPasswordEvent"))
        {
            onResetPassword((String) event.m_value);
        }
        else if (event.m_kind.equals("ConnectWithFirstPartyEvent"))
        {
            onConnectWithFirstParty((AccountType) event.m_value);
        }
        else if (event.m_kind.equals("FirstPartyCompletedInformationEvent"))
        {
            onCompleteAccount((NAccountInfoCreation) event.m_value);
        }
        else if (event.m_kind.equals("AcceptTOSEvent"))
        {
            onAcceptTerms((Boolean) event.m_value);
        }
    }

    private void onDisplayEvent(int eventType)
    {
        if (eventType == CommonDisplayEventType.kOnBack.swigValue())
        {
            back(false);
        }
        else if (eventType == CommonDisplayEventType.kOnHardwareBack.swigValue())
        {
            back(true);
        }
        else if (eventType == CommonDisplayEventType.kOnClose.swigValue())
        {
            m_facade.closeFlow(Flows.kAuthenticationFlow, false);
        }
        else if (eventType == AuthenticationDisplayEventType.kOnLogin.swigValue())
        {
            show(new Page(PageType.STATE, AuthenticationState.kLogin.swigValue(), null));
        }
        else if (eventType == AuthenticationDisplayEventType.kOnCreateAccount.swigValue())
        {
            show(new Page(PageType.STATE, AuthenticationState.kCreateAccount.swigValue(), null));
        }
        else if (eventType == AuthenticationDisplayEventType.kOnForgotPassword.swigValue())
        {
            show(new Page(PageType.STATE, AuthenticationState.kForgotPassword.swigValue(), null));
        }
        else if (eventType == AuthenticationDisplayEventType.kOnDisplayLegalTerms.swigValue())
        {
            show(new Page(PageType.LEGAL_TERMS, 0, null));
        }
        else if (eventType == AuthenticationDisplayEventType.kOnDisplayTOU.swigValue()
                || eventType == AuthenticationDisplayEventType.kOnDisplayTOS.swigValue()
                || eventType == AuthenticationDisplayEventType.kOnDisplayPrivacyPolicies.swigValue())
        {
            String name = (eventType == AuthenticationDisplayEventType.kOnDisplayTOU.swigValue()) ? "TermsOfUse"
                    : (eventType == AuthenticationDisplayEventType.kOnDisplayTOS.swigValue()) ? "TermsOfSale" : "PrivacyPolicy";
            String text = legalText(name);
            if (text == null)
            {
                displayError(FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY, FlowError.Field.kNone, ErrorCode.CONFIG_INFO_MISSING, "pg_LegalTextUnavailable", false);
            }
            else
            {
                show(new Page(PageType.LEGAL_TEXT, eventType, text));
            }
        }
        else if (eventType == AuthenticationDisplayEventType.kOnFirstPartyLinkAccount.swigValue() && current().m_type == PageType.COMPLETE_ACCOUNT)
        {
            Page link = new Page(PageType.LINK_ACCOUNT, 0, null);
            link.m_info = current().m_info;
            link.m_firstPartyUsername = current().m_firstPartyUsername;
            show(link);
        }
        else if (eventType == AuthenticationDisplayEventType.kOnFirstPartyProcessing.swigValue())
        {
            m_controller.ShowActivityIndicator();
        }
        else if (eventType == AuthenticationDisplayEventType.kOnFirstPartyIdle.swigValue())
        {
            m_controller.HideActivityIndicator();
        }
    }

    private void onLogin(NCredentials credentials)
    {
        NErrorDetails error = m_facade.login(credentials);
        if (error == null)
        {
            if (current().m_type == PageType.LINK_ACCOUNT)
            {
                SdkAccounts.linkFirstParty(m_facade.userId(), m_firstPartyType, m_firstPartyInfo.m_username);
                m_facade.fireFirstPartyConnected(m_firstPartyType, m_firstPartyInfo.m_username);
            }
            succeed();
        }
        else if (error.m_code == ErrorCode.AUTH_PLAYER_HAS_NO_UPLAY_ACCOUNT.swigValue())
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kEmail, ErrorCode.AUTH_PLAYER_HAS_NO_UPLAY_ACCOUNT, "pg_NoAccountForEmail", false);
        }
        else
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kNone, ErrorCode.swigToEnum(error.m_code), "pg_InvalidCredential", false);
        }
    }

    private void onCreateAccount(NAccountInfoCreation info)
    {
        NErrorDetails error = m_facade.createAccount(info);
        if (error == null)
        {
            acceptedTerms(m_facade.userId());
            succeed();
        }
        else if (error.m_code == ErrorCode.AUTH_FAULT_INVALID_PARAMETER.swigValue())
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kEmail, ErrorCode.AUTH_FAULT_INVALID_PARAMETER, "pg_EmailAlreadyUsed", false);
        }
        else if (error.m_code == ErrorCode.AUTH_FAULT_PASSWORD_REQUIRED.swigValue())
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kPassword, ErrorCode.AUTH_FAULT_PASSWORD_REQUIRED, "pg_InvalidPassword", false);
        }
        else
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kEmail, ErrorCode.swigToEnum(error.m_code), "pg_EmailRequired", false);
        }
    }

    private void onResetPassword(String email)
    {
        String userId = SdkAccounts.findByEmail(email);
        if (userId == null)
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kEmail, ErrorCode.AUTH_PLAYER_HAS_NO_UPLAY_ACCOUNT, "pg_NoAccountForEmail", false);
            return;
        }
        SdkStore.SERVICE.addToList("passwordResets", userId + "@" + System.currentTimeMillis());
        m_controller.DisplayResetPasswordConfirmation();
        back(false);
        if (current().m_value != AuthenticationState.kLogin.swigValue())
        {
            show(new Page(PageType.STATE, AuthenticationState.kLogin.swigValue(), null));
        }
    }

    private void onConnectWithFirstParty(AccountType accountType)
    {
        int firstPartyId = (accountType == AccountType.kPSN) ? SdkFacade.PSN_ID : (accountType == AccountType.kXBL) ? SdkFacade.XBL_ID : SdkFacade.FACEBOOK_ID;
        m_firstPartyType = accountType;
        if (accountType == AccountType.kXBL)
        {
            // Its sign-in page shows inside the first-party login page.
            show(new Page(PageType.STATE, AuthenticationState.kFirstPartyLogin.swigValue(), null));
        }
        m_facade.m_firstPartyDisplayCallback.m_events.clear();
        m_firstPartyLogin = m_facade.loginFirstParty(firstPartyId, m_facade.m_firstPartyEnvironment, false);
    }

    private void onFirstPartyLoginDone()
    {
        NFuture login = m_firstPartyLogin;
        m_firstPartyLogin = null;
        m_controller.HideActivityIndicator();
        if (current().m_value == AuthenticationState.kFirstPartyLogin.swigValue() && current().m_type == PageType.STATE)
        {
            back(false);
        }
        if (login.state() == NFuture.CANCELED || (login.state() == NFuture.FAILED && ErrorCode.swigToEnum(login.m_error.m_code).name().endsWith("CANCELLED")))
        {
            // A user's cancel: the clients report it as a failure with a cancel code.
            // No error to show; the landing page takes its buttons again.
            m_controller.DisplayErrors(new FlowErrorVector(SdkHandles.of(new ArrayList<NFlowError>()), false));
        }
        else if (login.state() == NFuture.FAILED)
        {
            displayError(FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY, FlowError.Field.kNone, ErrorCode.swigToEnum(login.m_error.m_code), "pg_FirstPartyLoginFailed", true);
        }
        else if (m_facade.userId() != null)
        {
            // The identity is linked to an account, which is now logged in.
            succeed();
        }
        else
        {
            m_firstPartyInfo = ((NExternalAccountInfo) login.m_result).copy();
            Page complete = new Page(PageType.COMPLETE_ACCOUNT, 0, null);
            complete.m_info = new NAccountInfoCreation();
            complete.m_info.m_nameOnPlatform = m_firstPartyInfo.m_username;
            complete.m_firstPartyUsername = m_firstPartyInfo.m_username;
            show(complete);
        }
    }

    /**
     * Makes the account of a first-party identity from the data the player completed. Its
     * password is a random one, so it is reached through its first party only (or after a
     * password reset).
     */
    private void onCompleteAccount(NAccountInfoCreation info)
    {
        NAccountInfoCreation account = info.copy();
        account.m_nameOnPlatform = m_firstPartyInfo.m_username;
        account.m_password = UUID.randomUUID().toString();
        NErrorDetails error = m_facade.createAccount(account);
        if (error != null)
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, FlowError.Field.kEmail, ErrorCode.swigToEnum(error.m_code),
                    error.m_code == ErrorCode.AUTH_FAULT_INVALID_PARAMETER.swigValue() ? "pg_EmailAlreadyUsed" : "pg_InvalidEmail", false);
            return;
        }
        SdkAccounts.linkFirstParty(m_facade.userId(), m_firstPartyType, m_firstPartyInfo.m_username);
        acceptedTerms(m_facade.userId());
        m_facade.fireFirstPartyConnected(m_firstPartyType, m_firstPartyInfo.m_username);
        succeed();
    }

    private void onAcceptTerms(boolean accepted)
    {
        if (current().m_type == PageType.REACCEPT)
        {
            if (accepted)
            {
                acceptedTerms(m_facade.userId());
            }
            m_facade.closeFlow(Flows.kAuthenticationFlow, false);
        }
        else if (current().m_type == PageType.COMPLETE_ACCOUNT && accepted)
        {
            // The first party gave all the data the account needs.
            NAccountInfoCreation info = current().m_info.copy();
            info.m_arePoliciesAccepted = true;
            onCompleteAccount(info);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Terms

    private static String termsVersion()
    {
        return SdkStore.SERVICE.get("legal.version", "");
    }

    private static void acceptedTerms(String userId)
    {
        SdkAccounts.setField(userId, "termsVersion", termsVersion());
    }

    /**
     * Ends the flow, unless the account accepted an older version of the terms: then it asks
     * for the new one first.
     */
    private void succeed()
    {
        String userId = m_facade.userId();
        String accepted = SdkAccounts.field(userId, "termsVersion");
        if (!termsVersion().isEmpty() && !termsVersion().equals(accepted == null ? "" : accepted))
        {
            Page reaccept = new Page(PageType.REACCEPT, 0, SdkStore.SERVICE.get("legal.changes", ""));
            reaccept.m_info = new NAccountInfoCreation();
            reaccept.m_info.m_email = SdkAccounts.field(userId, "email");
            reaccept.m_info.m_nameOnPlatform = SdkAccounts.name(userId);
            reaccept.m_info.m_arePoliciesAccepted = false;
            show(reaccept);
            return;
        }
        m_facade.closeFlow(Flows.kAuthenticationFlow, false);
    }

    private void displayError(FlowError.ErrorDisplayType displayType, FlowError.Field field, ErrorCode code, String key, boolean needsConfirm)
    {
        NFlowError error = new NFlowError();
        error.m_displayType = displayType.swigValue();
        error.m_field = field.swigValue();
        error.m_code = code.swigValue();
        error.m_descriptionLocalizationKey = key;
        error.m_flowNeedsErrorConfirmed = needsConfirm;
        List<NFlowError> errors = new ArrayList<NFlowError>();
        errors.add(error);
        m_controller.DisplayErrors(new FlowErrorVector(SdkHandles.of(errors), false));
    }
}
