// Stand-in for the Playground native libraries: the SDK facade and the services behind its clients.
package com.calranor.playground;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.function.Function;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.SdkObjects.NAsyncMethod;
import com.calranor.playground.SdkObjects.NCallback;
import com.calranor.playground.SdkObjects.NColor;
import com.calranor.playground.SdkObjects.NCredentials;
import com.calranor.playground.SdkObjects.NDisplayCallback;
import com.calranor.playground.SdkObjects.NErrorDetails;
import com.calranor.playground.SdkObjects.NExternalAccountInfo;
import com.calranor.playground.SdkObjects.NFuture;
import com.calranor.playground.SdkObjects.NGameConfig;
import com.calranor.playground.SdkObjects.NGuid;
import com.calranor.playground.SdkObjects.NProfile;
import com.calranor.playground.SdkObjects.NProperties;
import com.calranor.playground.SdkObjects.NSessionInfo;
import com.calranor.playground.SdkObjects.NSkinConfig;
import com.calranor.playground.SdkObjects.NUserProfile;
import com.calranor.playground.SdkObjects.NUsersProfiles;
import com.calranor.playground.SdkObjects.Outcome;

/**
 * The native facade. Its clients (authentication, flows, events, friends, first parties,
 * notifications, analytics, HTTP) are views of this one object. It holds the session, the
 * registered event handlers and first-party clients, the running flows and what the display side
 * registered; accounts and friends live in SdkAccounts.
 */
final class SdkFacade
{
    static final int PSN_ID = 2;
    static final int XBL_ID = 4;
    static final int FACEBOOK_ID = 8;

    static SdkFacade s_instance = null;
    static boolean s_sdkInitialized = false;
    static int s_logLevel = 0;

    final NGameConfig m_gameConfig;
    final int m_firstPartyEnvironment;

    boolean m_readyToRunFlow = false;
    boolean m_verbose = false;
    boolean m_ubiservicesVerbose = false;
    boolean m_applicationPaused = false;
    boolean m_networkAvailable = false;
    boolean m_httpVerbose = false;

    final List<EventHandlerInterface> m_eventHandlers = new CopyOnWriteArrayList<EventHandlerInterface>();
    final Map<Integer, FirstPartyClientInterface> m_firstParties = new ConcurrentHashMap<Integer, FirstPartyClientInterface>();
    final NDisplayCallback m_firstPartyDisplayCallback = new NDisplayCallback();

    DisplayControllerFactoryInterface m_displayControllerFactory = null;
    long m_nativeFactory = 0;

    final EnumSet<Flows> m_runningFlows = EnumSet.noneOf(Flows.class);
    NCredentials m_authenticationCredentials = null;
    boolean m_friendsFlowShown = false;
    boolean m_friendsFlowShowSocialButtons = false;
    int m_friendsFlowStartPage = 0;
    FriendsFlowExternalCallback m_friendsFlowExternalCallback = null;
    boolean m_friendsGoToRootViewRequested = false;
    SdkAuthenticationFlow m_authenticationFlow = null;
    SdkFriendsFlow m_friendsFlow = null;

    NSessionInfo m_session = null;
    String m_userId = null;
    boolean m_loggedInFirstParty = false;
    NAccountInfoCreation m_prefilledAccountInfo = null;

    final ConcurrentLinkedQueue<Runnable> m_nextUpdate = new ConcurrentLinkedQueue<Runnable>();

    AnalyticsHookInterface m_analyticsHook = null;
    boolean m_tracking = true;
    final List<String[]> m_analyticsEvents = new CopyOnWriteArrayList<String[]>();

    SdkFacade(NGameConfig gameConfig, int firstPartyEnvironment)
    {
        m_gameConfig = gameConfig;
        m_firstPartyEnvironment = firstPartyEnvironment;
    }

    static String applicationName()
    {
        return (s_instance == null) ? "" : s_instance.m_gameConfig.m_applicationId;
    }

    static AccountType accountType(int firstPartyId)
    {
        switch (firstPartyId)
        {
            case PSN_ID: return AccountType.kPSN;
            case XBL_ID: return AccountType.kXBL;
            case FACEBOOK_ID: return AccountType.kFacebook;
            default: return AccountType.kUplay;
        }
    }

    Environment environment()
    {
        return (m_firstPartyEnvironment == FirstPartyEnvironment.Dev.swigValue()) ? Environment.kDev : Environment.kProd;
    }

    // ---------------------------------------------------------------------------------------
    // Skin: built from settings "playground.skin.*"; colours are ARGB in hex.

    static NSkinConfig newSkinConfig()
    {
        NSkinConfig skin = new NSkinConfig();
        skin.m_theme = SkinConfig.Theme.valueOf("k" + capitalize(SdkStore.setting("skin.theme", "light")) + "Theme").swigValue();
        skin.m_buttonShape = SkinConfig.ButtonShape.valueOf(SdkStore.setting("skin.buttonShape", "Rectangle")).swigValue();
        skin.m_highlightColor = color("highlightColor", "FF1E88E5");
        skin.m_darkHighlightColor = color("darkHighlightColor", "FF1565C0");
        skin.m_disabledColor = color("disabledColor", "FF455A64");
        skin.m_linkColor = color("linkColor", "FF1E88E5");
        skin.m_darkLinkColor = color("darkLinkColor", "FF64B5F6");
        skin.m_backgroundColor = color("backgroundColor", "FF263238");
        for (SkinConfig.Key key : SkinConfig.Key.values())
        {
            String name = keyString(key);
            String authentication = SdkStore.setting("skin.authentication." + name, null);
            if (authentication != null)
            {
                skin.m_authenticationProperties.m_values.put(name, authentication);
            }
            String friends = SdkStore.setting("skin.friends." + name, null);
            if (friends != null)
            {
                skin.m_friendsProperties.m_values.put(name, friends);
            }
        }
        return skin;
    }

    private static String capitalize(String text)
    {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static NColor color(String name, String defaultValue)
    {
        return new NColor((int) Long.parseLong(SdkStore.setting("skin." + name, defaultValue), 16));
    }

    static String keyString(SkinConfig.Key key)
    {
        return key.name().substring(1);
    }

    static int getInt(NProperties properties, String key)
    {
        String value = properties.m_values.get(key);
        try
        {
            return (value == null) ? 0 : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Events

    private static Guid guid(String id)
    {
        return new Guid(SdkHandles.of(new NGuid(id)), false);
    }

    void fireAuthenticationSucceeded(NCredentials credentials)
    {
        Credentials proxy = new Credentials(SdkHandles.of(credentials), false);
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnAuthenticationSucceeded(proxy);
        }
    }

    void fireLogoutSucceeded()
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnLogoutSucceeded();
        }
    }

    void fireFlowOpened(Flows flow)
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFlowOpened(flow);
        }
    }

    void fireHardwareBack(Flows flow)
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnHardwareBack(flow);
        }
    }

    void firePushNotificationReceived(String payload)
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnPushNotificationsReceived(payload);
        }
    }

    void fireFriendRemoved(String friendId)
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFriendRemoved(guid(friendId));
        }
    }

    void fireFirstPartyConnected(AccountType accountType, String firstPartyId)
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFirstPartyConnected(accountType, firstPartyId);
        }
    }

    void fireFirstPartyLogout()
    {
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFirstPartyLogout();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Flows. A flow is opened and closed here, and the authentication flow logs in silently when
    // it can; the flow engines (SdkAuthenticationFlow, SdkFriendsFlow) drive the display.

    void launchAuthenticationFlow(NCredentials credentials, boolean enableSilentLogin)
    {
        synchronized (m_runningFlows)
        {
            if (!m_runningFlows.add(Flows.kAuthenticationFlow))
            {
                return;
            }
        }
        m_authenticationCredentials = (credentials == null) ? new NCredentials() : credentials.copy();
        fireFlowOpened(Flows.kAuthenticationFlow);
        if (m_session != null)
        {
            closeFlow(Flows.kAuthenticationFlow, false);
        }
        else if (enableSilentLogin && silentLogin(m_authenticationCredentials))
        {
            closeFlow(Flows.kAuthenticationFlow, false);
        }
        else
        {
            m_authenticationFlow = new SdkAuthenticationFlow(this);
            if (!m_authenticationFlow.launch())
            {
                m_authenticationFlow = null;
            }
        }
    }

    private boolean silentLogin(NCredentials credentials)
    {
        if (!credentials.m_email.isEmpty() || credentials.m_externalToken != null)
        {
            return login(credentials) == null;
        }
        String remembered = SdkStore.STORAGE.get("session.userId");
        if (SdkAccounts.exists(remembered))
        {
            NCredentials rememberedCredentials = new NCredentials();
            rememberedCredentials.m_email = SdkAccounts.field(remembered, "email");
            startSession(remembered, rememberedCredentials);
            return true;
        }
        return false;
    }

    void launchFriendsFlow(boolean show, boolean showSocialButtons, int startPage, FriendsFlowExternalCallback externalCallback)
    {
        m_friendsFlowShown = show;
        m_friendsFlowShowSocialButtons = showSocialButtons;
        m_friendsFlowStartPage = startPage;
        m_friendsFlowExternalCallback = externalCallback;
        boolean opened;
        synchronized (m_runningFlows)
        {
            opened = m_runningFlows.add(Flows.kFriendsFlow);
        }
        if (opened)
        {
            fireFlowOpened(Flows.kFriendsFlow);
        }
        if (show && m_friendsFlow == null)
        {
            m_friendsFlow = new SdkFriendsFlow(this);
            if (!m_friendsFlow.launch(startPage))
            {
                m_friendsFlow = null;
            }
        }
    }

    void closeFlow(Flows flow, boolean closedOnHardwareBack)
    {
        synchronized (m_runningFlows)
        {
            if (!m_runningFlows.remove(flow))
            {
                return;
            }
        }
        SdkFriendsFlow friendsFlow = (flow == Flows.kFriendsFlow) ? m_friendsFlow : null;
        if (friendsFlow != null)
        {
            m_friendsFlow = null;
            friendsFlow.closeDisplay(closedOnHardwareBack);
        }
        SdkAuthenticationFlow authenticationFlow = (flow == Flows.kAuthenticationFlow) ? m_authenticationFlow : null;
        if (authenticationFlow != null)
        {
            m_authenticationFlow = null;
            authenticationFlow.closeDisplay(closedOnHardwareBack);
        }
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFlowClosing(flow, closedOnHardwareBack);
        }
        for (EventHandlerInterface handler : m_eventHandlers)
        {
            handler.OnFlowClosed(flow, closedOnHardwareBack);
        }
    }

    void closeAllFlows()
    {
        List<Flows> running;
        synchronized (m_runningFlows)
        {
            running = new ArrayList<Flows>(m_runningFlows);
        }
        for (Flows flow : running)
        {
            closeFlow(flow, false);
        }
    }

    boolean flowsRunning()
    {
        synchronized (m_runningFlows)
        {
            return !m_runningFlows.isEmpty();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Authentication

    /**
     * Logs in with an e-mail and password, or with a first-party token linked to an account.
     * Returns null on success, else the error.
     */
    NErrorDetails login(NCredentials credentials)
    {
        ErrorCode[] error = new ErrorCode[1];
        String userId;
        if (credentials.m_externalToken != null)
        {
            userId = SdkAccounts.findByFirstParty(AccountType.swigToEnum(credentials.m_externalToken.m_accountType), credentials.m_externalToken.m_userId);
            error[0] = ErrorCode.AUTH_PLAYER_HAS_NO_UPLAY_ACCOUNT;
        }
        else
        {
            userId = SdkAccounts.checkPassword(credentials.m_email, credentials.m_password, error);
        }
        if (userId == null)
        {
            return new NErrorDetails(error[0].swigValue(), error[0].name());
        }
        NCredentials sessionCredentials = new NCredentials();
        sessionCredentials.m_email = SdkAccounts.field(userId, "email");
        sessionCredentials.m_externalToken = credentials.copy().m_externalToken;
        startSession(userId, sessionCredentials);
        return null;
    }

    /**
     * Creates an account and logs it in. Returns null on success, else the error.
     */
    NErrorDetails createAccount(NAccountInfoCreation info)
    {
        ErrorCode[] error = new ErrorCode[1];
        String userId = SdkAccounts.create(info, error);
        if (userId == null)
        {
            return new NErrorDetails(error[0].swigValue(), error[0].name());
        }
        NCredentials credentials = new NCredentials();
        credentials.m_email = info.m_email.trim();
        startSession(userId, credentials);
        return null;
    }

    void startSession(String userId, NCredentials credentials)
    {
        byte[] ticket = new byte[32];
        new SecureRandom().nextBytes(ticket);
        NSessionInfo session = new NSessionInfo();
        session.m_ticket = Base64.getEncoder().encodeToString(ticket);
        session.m_sessionId = UUID.randomUUID().toString();
        session.m_profileId = new NGuid(SdkAccounts.field(userId, "profileId"));
        session.m_userId = new NGuid(userId);
        session.m_nameOnPlatform = SdkAccounts.name(userId);
        session.m_legalOptinsAccepted = Boolean.parseBoolean(SdkAccounts.field(userId, "policiesAccepted"));
        session.m_environmentCode = environment().swigValue();
        session.m_environmentName = environment().name().substring(1);
        session.m_credentials = credentials;
        synchronized (this)
        {
            m_session = session;
            m_userId = userId;
            m_loggedInFirstParty = false;
        }
        SdkStore.STORAGE.put("session.userId", userId);
        fireAuthenticationSucceeded(credentials);
    }

    static String serverTime()
    {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /**
     * Ends the session; with logoutFirstParty the registered first-party clients sign out too.
     */
    NFuture logout(boolean logoutFirstParty)
    {
        NFuture future = new NFuture("Logout");
        synchronized (this)
        {
            if (m_session == null)
            {
                future.fail(new NErrorDetails(ErrorCode.AUTH_PLAYER_NOT_CONNECTED.swigValue(), "not logged in"));
                return future;
            }
            m_session.m_expired = true;
            m_session = null;
            m_userId = null;
        }
        SdkStore.STORAGE.remove("session.userId");
        if (logoutFirstParty && m_loggedInFirstParty)
        {
            for (int id : m_firstParties.keySet())
            {
                callFirstParty(id, NAsyncMethod.LOGOUT, null, null);
            }
            m_loggedInFirstParty = false;
            fireFirstPartyLogout();
        }
        // As natively, the logout ends (its future and its event) on the facade's next update.
        m_nextUpdate.add(() -> {
            future.succeed(null);
            fireLogoutSucceeded();
        });
        return future;
    }

    // ---------------------------------------------------------------------------------------
    // First parties

    void registerFirstParty(FirstPartyClientInterface client)
    {
        int id = client.GetId();
        m_firstParties.put(id, client);
        NProperties launchOptions = new NProperties();
        String prefix = "playground.launchOption.";
        for (String name : System.getProperties().stringPropertyNames())
        {
            if (name.startsWith(prefix))
            {
                launchOptions.m_values.put(name.substring(prefix.length()), System.getProperty(name));
            }
        }
        client.Init(new Properties(SdkHandles.of(launchOptions), false));
        client.BindDisplayCallback(new DisplayCallbackInterface(SdkHandles.of(m_firstPartyDisplayCallback), false));
    }

    void unregisterFirstParty(int firstPartyId)
    {
        FirstPartyClientInterface client = m_firstParties.remove(firstPartyId);
        if (client != null)
        {
            client.Uninit();
        }
    }

    /** The facade's tick: first what waits for it (the end of a logout), then the first parties. */
    void update()
    {
        Runnable pending;
        while ((pending = m_nextUpdate.poll()) != null)
        {
            pending.run();
        }
        updateFirstParties();
    }

    void updateFirstParties()
    {
        for (FirstPartyClientInterface client : m_firstParties.values())
        {
            client.Update();
        }
    }

    /**
     * Hands a first-party call to the registered client of that first party. The future ends with
     * what the client reports; onResult may turn the result into another one (or into an
     * NErrorDetails to fail).
     */
    NFuture callFirstParty(int firstPartyId, int type, Consumer<NAsyncMethod> setup, Function<Object, Object> onResult)
    {
        final NFuture future = new NFuture("First party " + firstPartyId + " call " + type);
        FirstPartyClientInterface client = m_firstParties.get(firstPartyId);
        if (client == null)
        {
            future.fail(new NErrorDetails(ErrorCode.CORE_NOT_SUPPORTED_ON_THIS_PLATFORM.swigValue(), "no client for first party " + firstPartyId));
            return future;
        }
        NCallback callback = new NCallback(future, new Outcome()
        {
            @Override
            public void succeeded(Object result)
            {
                Object value = (onResult == null) ? result : onResult.apply(result);
                if (value instanceof NErrorDetails)
                {
                    future.fail((NErrorDetails) value);
                }
                else
                {
                    future.succeed(value);
                }
            }

            @Override
            public void failed(NErrorDetails error)
            {
                future.fail(error);
            }
        });
        NAsyncMethod method = new NAsyncMethod(type, callback);
        method.m_environment = m_firstPartyEnvironment;
        if (setup != null)
        {
            setup.accept(method);
        }
        if (!client.ImplementCall(new AsyncMethodInterface(SdkHandles.of(method), false)))
        {
            future.fail(new NErrorDetails(ErrorCode.CORE_NOT_SUPPORTED_ON_THIS_PLATFORM.swigValue(), "call not handled by first party " + firstPartyId));
        }
        return future;
    }

    /**
     * A first-party login. A logged-in account gets the identity linked; without a session, the
     * account the identity is linked to is logged in.
     */
    NFuture loginFirstParty(final int firstPartyId, final int environment, final boolean signInAnotherUser)
    {
        return callFirstParty(firstPartyId, NAsyncMethod.LOGIN, method -> {
            method.m_environment = environment;
            method.m_signInAnotherUser = signInAnotherUser;
        }, result -> {
            NExternalAccountInfo info = (NExternalAccountInfo) result;
            AccountType accountType = accountType(firstPartyId);
            String userId;
            synchronized (this)
            {
                userId = m_userId;
            }
            if (userId != null)
            {
                SdkAccounts.linkFirstParty(userId, accountType, info.m_username);
            }
            else
            {
                String linked = SdkAccounts.findByFirstParty(accountType, info.m_username);
                if (linked != null)
                {
                    NCredentials credentials = new NCredentials();
                    credentials.m_email = SdkAccounts.field(linked, "email");
                    credentials.m_externalToken = new SdkObjects.NExternalToken(info.m_username, accountType.swigValue());
                    startSession(linked, credentials);
                }
            }
            m_loggedInFirstParty = true;
            fireFirstPartyConnected(accountType, info.m_username);
            return info;
        });
    }

    NFuture getFirstPartyToken(int firstPartyId, final boolean forceRefresh)
    {
        return callFirstParty(firstPartyId, NAsyncMethod.GET_TOKEN, method -> method.m_forceRefresh = forceRefresh, null);
    }

    /**
     * The first-party friends of the user, each linked to the account that holds its identity.
     */
    NFuture getFirstPartyFriends(final int firstPartyId, final String profileId)
    {
        return callFirstParty(firstPartyId, NAsyncMethod.GET_FRIENDS, method -> method.m_profileId = profileId, result -> {
            NUsersProfiles profiles = ((NUsersProfiles) result).copy();
            for (NUserProfile profile : profiles.m_list)
            {
                String linked = SdkAccounts.findByFirstParty(accountType(firstPartyId), profile.m_username);
                if (linked != null)
                {
                    profile.m_ubiProfile = new NProfile(linked, SdkAccounts.name(linked));
                }
            }
            return profiles;
        });
    }

    // ---------------------------------------------------------------------------------------
    // Friends actions, for the friends flow

    synchronized String userId()
    {
        return m_userId;
    }

    void removeFriend(String friendId)
    {
        String userId = userId();
        if (userId != null)
        {
            SdkAccounts.removeFriend(userId, friendId);
            fireFriendRemoved(friendId);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Analytics

    void sendAnalyticsEvent(String name, String jsonPayload)
    {
        if (m_tracking)
        {
            m_analyticsEvents.add(new String[] { name, jsonPayload });
            AnalyticsHookInterface hook = m_analyticsHook;
            if (hook != null)
            {
                hook.OnAnalyticsEvent(name, jsonPayload);
            }
        }
    }
}
