// Stand-in for the Playground native libraries (libplayground_java and the SDK under it): the JNI methods the SWIG proxies call.
package com.calranor.playground;

import java.math.BigInteger;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.SdkObjects.NApplicationUsed;
import com.calranor.playground.SdkObjects.NApplications;
import com.calranor.playground.SdkObjects.NAsyncMethod;
import com.calranor.playground.SdkObjects.NCallback;
import com.calranor.playground.SdkObjects.NColor;
import com.calranor.playground.SdkObjects.NCredentials;
import com.calranor.playground.SdkObjects.NDateRange;
import com.calranor.playground.SdkObjects.NDateTime;
import com.calranor.playground.SdkObjects.NDirector;
import com.calranor.playground.SdkObjects.NDisplayCallback;
import com.calranor.playground.SdkObjects.NDisplayEvent;
import com.calranor.playground.SdkObjects.NErrorDetails;
import com.calranor.playground.SdkObjects.NExternalAccountInfo;
import com.calranor.playground.SdkObjects.NExternalToken;
import com.calranor.playground.SdkObjects.NFirstPartyFriendData;
import com.calranor.playground.SdkObjects.NFlowError;
import com.calranor.playground.SdkObjects.NFriend;
import com.calranor.playground.SdkObjects.NFriendsGroup;
import com.calranor.playground.SdkObjects.NFriendsList;
import com.calranor.playground.SdkObjects.NFuture;
import com.calranor.playground.SdkObjects.NGameConfig;
import com.calranor.playground.SdkObjects.NGuid;
import com.calranor.playground.SdkObjects.NProfile;
import com.calranor.playground.SdkObjects.NProperties;
import com.calranor.playground.SdkObjects.NRecentlyMetData;
import com.calranor.playground.SdkObjects.NSecureInfo;
import com.calranor.playground.SdkObjects.NSessionInfo;
import com.calranor.playground.SdkObjects.NSkinConfig;
import com.calranor.playground.SdkObjects.NUplayProfile;
import com.calranor.playground.SdkObjects.NUserPresence;
import com.calranor.playground.SdkObjects.NUserProfile;
import com.calranor.playground.SdkObjects.NUsersProfiles;

/**
 * The methods SWIG would declare native, with plain Java bodies. A pointer is a handle of
 * SdkHandles; a director's native side is an NDirector that keeps the Java object to call back.
 * The facade's clients are all views of the one SdkFacade.
 */
public class PlaygroundJNI
{
    /** The process-wide secure-info manager; its values live in the secure-info store. */
    private static final Object SECURE_INFO_MANAGER = new Object();

    private PlaygroundJNI()
    {
    }

    private static <T> T n(long handle)
    {
        return SdkHandles.get(handle);
    }

    private static long h(Object object)
    {
        return SdkHandles.of(object);
    }

    private static SdkFacade facade(long handle)
    {
        return n(handle);
    }

    /** The Java object behind a director pointer, else the proxy passed with it. */
    private static Object self(long handle, Object proxy)
    {
        Object object = n(handle);
        if (object instanceof NDirector && ((NDirector) object).m_self != null)
        {
            return ((NDirector) object).m_self;
        }
        return proxy;
    }

    private static NDirector director(long handle, Object proxy)
    {
        NDirector director = n(handle);
        if (director.m_self == null)
        {
            director.m_self = proxy;
        }
        return director;
    }

    private static NAsyncMethod method(long handle, int type)
    {
        NAsyncMethod method = n(handle);
        return (method != null && method.m_type == type) ? method : null;
    }

    private static NErrorDetails error(NFuture future)
    {
        synchronized (future)
        {
            return (future.m_error == null) ? new NErrorDetails(ErrorCode.SUCCESS.swigValue(), "") : future.m_error.copy();
        }
    }

    private static NFuture copy(NFuture future)
    {
        NFuture copy = new NFuture(future.m_description);
        synchronized (future)
        {
            copy.m_state = future.m_state;
            copy.m_result = future.m_result;
            copy.m_error = future.m_error;
        }
        return copy;
    }

    /** The legal texts come from the platform's servers, which the stand-in does not have. */
    private static NFuture noReacceptanceText()
    {
        NFuture future = new NFuture("Reacceptance text");
        future.fail(new NErrorDetails(ErrorCode.CONFIG_INFO_MISSING.swigValue(), "no legal texts"));
        return future;
    }

    /** A profile of a PSN Web API reply: its onlineId, accountId and primary online status. */
    private static NUserProfile psnProfile(Map<?, ?> item)
    {
        NUserProfile profile = new NUserProfile();
        Object onlineId = item.get("onlineId");
        Object accountId = item.get("accountId");
        profile.m_username = (onlineId == null) ? "" : String.valueOf(onlineId);
        profile.m_id = (accountId == null) ? profile.m_username : String.valueOf(accountId);
        Object status = item.containsKey("primaryOnlineStatus") ? item.get("primaryOnlineStatus") : item.get("onlineStatus");
        if (status == null && item.get("presence") instanceof Map)
        {
            status = ((Map<?, ?>) item.get("presence")).get("primaryOnlineStatus");
        }
        profile.m_presence = (status == null) ? "" : String.valueOf(status);
        return profile;
    }

    private static LocalDateTime lastMet(NFriend friend)
    {
        LocalDateTime last = LocalDateTime.MIN;
        for (NRecentlyMetData data : friend.m_recentlyMet)
        {
            LocalDateTime met = data.m_lastMeetingDate.toLocalDateTime();
            if (met != null && met.isAfter(last))
            {
                last = met;
            }
        }
        return last;
    }

    public static long AcceptTOSEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean AccountInfoCreation_getArePoliciesAccepted(long jarg1, AccountInfoCreation jarg1_)
    {
        return ((NAccountInfoCreation) n(jarg1)).m_arePoliciesAccepted;
    }

    public static long AccountInfoCreation_getDateOfBirth(long jarg1, AccountInfoCreation jarg1_)
    {
        return h(((NAccountInfoCreation) n(jarg1)).m_dateOfBirth);
    }

    public static String AccountInfoCreation_getEmail(long jarg1, AccountInfoCreation jarg1_)
    {
        return ((NAccountInfoCreation) n(jarg1)).m_email;
    }

    public static String AccountInfoCreation_getNameOnPlatform(long jarg1, AccountInfoCreation jarg1_)
    {
        return ((NAccountInfoCreation) n(jarg1)).m_nameOnPlatform;
    }

    public static String AccountInfoCreation_getPassword(long jarg1, AccountInfoCreation jarg1_)
    {
        return ((NAccountInfoCreation) n(jarg1)).m_password;
    }

    public static void AccountInfoCreation_setArePoliciesAccepted(long jarg1, AccountInfoCreation jarg1_, boolean jarg2)
    {
        ((NAccountInfoCreation) n(jarg1)).m_arePoliciesAccepted = jarg2;
    }

    public static void AccountInfoCreation_setDateOfBirth(long jarg1, AccountInfoCreation jarg1_, long jarg2, DateTime jarg2_)
    {
        ((NAccountInfoCreation) n(jarg1)).m_dateOfBirth = ((NDateTime) n(jarg2)).copy();
    }

    public static void AccountInfoCreation_setEmail(long jarg1, AccountInfoCreation jarg1_, String jarg2)
    {
        ((NAccountInfoCreation) n(jarg1)).m_email = jarg2;
    }

    public static void AccountInfoCreation_setNameOnPlatform(long jarg1, AccountInfoCreation jarg1_, String jarg2)
    {
        ((NAccountInfoCreation) n(jarg1)).m_nameOnPlatform = jarg2;
    }

    public static void AccountInfoCreation_setPassword(long jarg1, AccountInfoCreation jarg1_, String jarg2)
    {
        ((NAccountInfoCreation) n(jarg1)).m_password = jarg2;
    }

    public static void AnalyticsClient_EndTracking(long jarg1, AnalyticsClient jarg1_)
    {
        facade(jarg1).m_tracking = false;
    }

    public static void AnalyticsClient_SendEvent(long jarg1, AnalyticsClient jarg1_, String jarg2, String jarg3)
    {
        facade(jarg1).sendAnalyticsEvent(jarg2, jarg3);
    }

    public static void AnalyticsClient_SetAnalyticsHook(long jarg1, AnalyticsClient jarg1_, long jarg2, AnalyticsHookInterface jarg2_)
    {
        facade(jarg1).m_analyticsHook = (jarg2 == 0) ? null : (AnalyticsHookInterface) self(jarg2, jarg2_);
    }

    public static void AnalyticsHookInterface_OnAnalyticsEvent(long jarg1, AnalyticsHookInterface jarg1_, String jarg2, String jarg3)
    {
        // The base implementation does nothing; subclasses override this.
    }

    public static void AnalyticsHookInterface_OnAnalyticsEventSwigExplicitAnalyticsHookInterface(long jarg1, AnalyticsHookInterface jarg1_, String jarg2, String jarg3)
    {
        // The base implementation does nothing; subclasses override this.
    }

    /**
     * takeOrRelease is ignored here. In SWIG's generated code, true turns the director's reference
     * to the Java object weak and false turns it strong again.
     */
    public static void AnalyticsHookInterface_change_ownership(AnalyticsHookInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    /**
     * memOwn and weakGlobal are ignored, and m_self holds a strong reference to self. SWIG's
     * generated connect stores a global reference that it makes weak when weakGlobal is set or
     * Java does not own the memory, and it also records which methods the Java class overrides.
     */
    public static void AnalyticsHookInterface_director_connect(AnalyticsHookInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static long ApplicationInstance_GetId()
    {
        return h(new NGuid(SdkStore.STORAGE.get("application.instanceId", "")));
    }

    public static void ApplicationInstance_Reset(long jarg1, Guid jarg1_)
    {
        SdkStore.STORAGE.put("application.instanceId", ((NGuid) n(jarg1)).m_value);
    }

    public static String ApplicationPlatformType_GetFriendlyName(int jarg1)
    {
        switch (ApplicationPlatformType.Enum.swigToEnum(jarg1))
        {
            case k360: return "Xbox 360";
            case kDURANGO: return "Xbox One";
            case kPS3: return "PlayStation 3";
            case kORBIS: return "PlayStation 4";
            default: return "";
        }
    }

    public static void Applications_ClearPersistentStorage(long jarg1, Applications jarg1_)
    {
        SdkStore.STORAGE.clear();
    }

    public static String Applications_getDisplayName(long jarg1, Applications jarg1_)
    {
        return ((NApplications) n(jarg1)).m_displayName;
    }

    public static int Applications_getPlatformType(long jarg1, Applications jarg1_)
    {
        return ((NApplications) n(jarg1)).m_platformType;
    }

    public static void AsyncCallbackExternalAccountInfo_OnSuccess(long jarg1, AsyncCallbackExternalAccountInfo jarg1_, long jarg2, ExternalAccountInfo jarg2_)
    {
        ((NCallback) n(jarg1)).m_outcome.succeeded(((NExternalAccountInfo) n(jarg2)).copy());
    }

    public static long AsyncCallbackExternalAccountInfo_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean AsyncCallbackInterface_IsCanceled(long jarg1, AsyncCallbackInterface jarg1_)
    {
        return ((NCallback) n(jarg1)).m_future.state() == NFuture.CANCELED;
    }

    public static void AsyncCallbackInterface_OnFailed(long jarg1, AsyncCallbackInterface jarg1_, long jarg2, ErrorDetails jarg2_)
    {
        ((NCallback) n(jarg1)).m_outcome.failed(((NErrorDetails) n(jarg2)).copy());
    }

    public static void AsyncCallbackString_OnSuccess(long jarg1, AsyncCallbackString jarg1_, String jarg2)
    {
        ((NCallback) n(jarg1)).m_outcome.succeeded(jarg2);
    }

    public static long AsyncCallbackString_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void AsyncCallbackUsersProfiles_OnSuccess(long jarg1, AsyncCallbackUsersProfiles jarg1_, long jarg2, UsersProfiles jarg2_)
    {
        ((NCallback) n(jarg1)).m_outcome.succeeded(((NUsersProfiles) n(jarg2)).copy());
    }

    public static long AsyncCallbackUsersProfiles_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void AsyncCallbackVoid_OnSuccess(long jarg1, AsyncCallbackVoid jarg1_)
    {
        ((NCallback) n(jarg1)).m_outcome.succeeded(null);
    }

    public static long AsyncCallbackVoid_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean AuthenticationClient_GetAnonymouslyLoggedIn(long jarg1, AuthenticationClient jarg1_)
    {
        return false;
    }

    public static int AuthenticationClient_GetDetectedEnvironment(long jarg1, AuthenticationClient jarg1_)
    {
        return facade(jarg1).environment().swigValue();
    }

    public static boolean AuthenticationClient_GetLoggedInFirstParty(long jarg1, AuthenticationClient jarg1_)
    {
        return facade(jarg1).m_loggedInFirstParty;
    }

    public static long AuthenticationClient_GetReacceptCheckboxString__SWIG_0(long jarg1, AuthenticationClient jarg1_, String jarg2, String jarg3)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptCheckboxString__SWIG_1(long jarg1, AuthenticationClient jarg1_, String jarg2)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptCheckboxString__SWIG_2(long jarg1, AuthenticationClient jarg1_)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptanceText__SWIG_0(long jarg1, AuthenticationClient jarg1_, String jarg2, String jarg3, boolean jarg4)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptanceText__SWIG_1(long jarg1, AuthenticationClient jarg1_, String jarg2, String jarg3)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptanceText__SWIG_2(long jarg1, AuthenticationClient jarg1_, String jarg2)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetReacceptanceText__SWIG_3(long jarg1, AuthenticationClient jarg1_)
    {
        return h(noReacceptanceText());
    }

    public static long AuthenticationClient_GetSessionInfo(long jarg1, AuthenticationClient jarg1_)
    {
        return h(facade(jarg1).m_session);
    }

    public static long AuthenticationClient_GetToken(long jarg1, AuthenticationClient jarg1_, int jarg2, boolean jarg3)
    {
        return h(facade(jarg1).getFirstPartyToken(jarg2, jarg3));
    }

    public static boolean AuthenticationClient_IsAuthenticated(long jarg1, AuthenticationClient jarg1_)
    {
        return facade(jarg1).m_session != null;
    }

    public static boolean AuthenticationClient_IsSessionExpired(long jarg1, AuthenticationClient jarg1_)
    {
        NSessionInfo session = facade(jarg1).m_session;
        return session != null && session.m_expired;
    }

    public static long AuthenticationClient_Login__SWIG_0(long jarg1, AuthenticationClient jarg1_, long jarg2, Credentials jarg2_)
    {
        NFuture future = new NFuture("Login");
        NErrorDetails error = facade(jarg1).login((NCredentials) n(jarg2));
        if (error == null)
        {
            future.succeed(null);
        }
        else
        {
            future.fail(error);
        }
        return h(future);
    }

    public static long AuthenticationClient_Login__SWIG_1(long jarg1, AuthenticationClient jarg1_, int jarg2, int jarg3, boolean jarg4)
    {
        return h(facade(jarg1).loginFirstParty(jarg2, jarg3, jarg4));
    }

    public static long AuthenticationClient_Login__SWIG_2(long jarg1, AuthenticationClient jarg1_, int jarg2, int jarg3)
    {
        return h(facade(jarg1).loginFirstParty(jarg2, jarg3, false));
    }

    public static long AuthenticationClient_Logout__SWIG_0(long jarg1, AuthenticationClient jarg1_, boolean jarg2)
    {
        return h(facade(jarg1).logout(jarg2));
    }

    public static long AuthenticationClient_Logout__SWIG_1(long jarg1, AuthenticationClient jarg1_)
    {
        return h(facade(jarg1).logout(false));
    }

    public static void AuthenticationClient_SetPrefilledAccountInfo(long jarg1, AuthenticationClient jarg1_, long jarg2, AccountInfoCreation jarg2_)
    {
        facade(jarg1).m_prefilledAccountInfo = ((NAccountInfoCreation) n(jarg2)).copy();
    }

    public static long CommonConfirmEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long CommonHardwareBackEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long ConnectWithFirstPartyEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long CreateUplayAccountEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static short DateRange_GetDay(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_days;
    }

    public static short DateRange_GetHour(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_hours;
    }

    public static short DateRange_GetMinute(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_minutes;
    }

    public static short DateRange_GetMonth(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_months;
    }

    public static short DateRange_GetYear(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_years;
    }

    public static boolean DateRange_IsValid(long jarg1, DateRange jarg1_)
    {
        return ((NDateRange) n(jarg1)).m_valid;
    }

    public static int DateTime_GetYear(long jarg1, DateTime jarg1_)
    {
        return ((NDateTime) n(jarg1)).m_year;
    }

    public static boolean DateTime_IsValid(long jarg1, DateTime jarg1_)
    {
        return ((NDateTime) n(jarg1)).isValid();
    }

    public static void DisplayCallbackInterface_OnDisplayEvent(long jarg1, DisplayCallbackInterface jarg1_, long jarg2, DisplayEvent jarg2_)
    {
        ((NDisplayCallback) n(jarg1)).m_events.add(((NDisplayEvent) n(jarg2)).copy());
    }

    public static void DisplayCallbackInterface_UpdateFromPresentation(long jarg1, DisplayCallbackInterface jarg1_)
    {
        Runnable onUpdate = ((NDisplayCallback) n(jarg1)).m_onUpdate;
        if (onUpdate != null)
        {
            onUpdate.run();
        }
    }

    public static long DisplayControllerFactoryInterface_CreateFriendsDisplayController(long jarg1, DisplayControllerFactoryInterface jarg1_, long jarg2, DisplayCallbackInterface jarg2_)
    {
        // The base factory makes no controller; the display's factory overrides this.
        return 0;
    }

    public static long DisplayControllerFactoryInterface_CreateAuthenticationDisplayController(long jarg1, DisplayControllerFactoryInterface jarg1_, long jarg2, DisplayCallbackInterface jarg2_)
    {
        // The base factory makes no controller; the display's factory overrides this.
        return 0;
    }

    public static void DisplayControllerFactoryInterface_change_ownership(DisplayControllerFactoryInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void DisplayControllerFactoryInterface_director_connect(DisplayControllerFactoryInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static void DisplayControllerInterface_Close(long jarg1, DisplayControllerInterface jarg1_, boolean jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_DisplayConfirmationDialog(long jarg1, DisplayControllerInterface jarg1_, String jarg2, String jarg3, String jarg4, String jarg5)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_DisplayErrors(long jarg1, DisplayControllerInterface jarg1_, long jarg2, FlowErrorVector jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_DisplayNotification(long jarg1, DisplayControllerInterface jarg1_, String jarg2, String jarg3, String jarg4)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_HideActivityIndicator(long jarg1, DisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_SetRootDisplayController(long jarg1, DisplayControllerInterface jarg1_, boolean jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_ShowActivityIndicator(long jarg1, DisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void DisplayControllerInterface_TransitionToState(long jarg1, DisplayControllerInterface jarg1_, int jarg2, int jarg3)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayLegalTerms(long jarg1, AuthenticationDisplayControllerInterface jarg1_, boolean jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayTermsOfUse(long jarg1, AuthenticationDisplayControllerInterface jarg1_, String jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayTermsOfSale(long jarg1, AuthenticationDisplayControllerInterface jarg1_, String jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayPrivacyPolicies(long jarg1, AuthenticationDisplayControllerInterface jarg1_, String jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayCompleteAccount(long jarg1, AuthenticationDisplayControllerInterface jarg1_, long jarg2, AccountInfoCreation jarg2_, String jarg3)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayTOSReacceptance(long jarg1, AuthenticationDisplayControllerInterface jarg1_, long jarg2, AccountInfoCreation jarg2_, String jarg3)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayLinkAccount(long jarg1, AuthenticationDisplayControllerInterface jarg1_, long jarg2, AccountInfoCreation jarg2_, String jarg3, int jarg4)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_FillAccountInfo(long jarg1, AuthenticationDisplayControllerInterface jarg1_, long jarg2, AccountInfoCreation jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void AuthenticationDisplayControllerInterface_DisplayResetPasswordConfirmation(long jarg1, AuthenticationDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static long AuthenticationDisplayControllerInterface_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void AuthenticationDisplayControllerInterface_change_ownership(AuthenticationDisplayControllerInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void AuthenticationDisplayControllerInterface_director_connect(AuthenticationDisplayControllerInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static long new_AuthenticationDisplayControllerInterface()
    {
        return h(new NDirector());
    }

    public static void delete_AuthenticationDisplayControllerInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static long DisplaySelectedFriendEvent_CreateClone(long jarg1, DisplaySelectedFriendEvent jarg1_)
    {
        return h(((NDisplayEvent) n(jarg1)).copy());
    }

    public static long DisplaySelectedFriendEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static String DisplaySelectedFriendEvent_m_profileId_get(long jarg1, DisplaySelectedFriendEvent jarg1_)
    {
        return (String) ((NDisplayEvent) n(jarg1)).m_value;
    }

    public static void DisplaySelectedFriendEvent_m_profileId_set(long jarg1, DisplaySelectedFriendEvent jarg1_, String jarg2)
    {
        ((NDisplayEvent) n(jarg1)).m_value = jarg2;
    }

    public static int EmptyStateId_get()
    {
        return -1;
    }

    public static int ErrorDetails_getCode(long jarg1, ErrorDetails jarg1_)
    {
        return ((NErrorDetails) n(jarg1)).m_code;
    }

    public static void ErrorDetails_setCode(long jarg1, ErrorDetails jarg1_, int jarg2)
    {
        ((NErrorDetails) n(jarg1)).m_code = jarg2;
    }

    public static void EventHandlerInterface_OnAuthenticationSucceeded(long jarg1, EventHandlerInterface jarg1_, long jarg2, Credentials jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnAuthenticationSucceededSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, long jarg2, Credentials jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFirstPartyConnected(long jarg1, EventHandlerInterface jarg1_, int jarg2, String jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFirstPartyConnectedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, int jarg2, String jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFirstPartyLogout(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFirstPartyLogoutSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowClosed(long jarg1, EventHandlerInterface jarg1_, int jarg2, boolean jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowClosedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, int jarg2, boolean jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowClosing(long jarg1, EventHandlerInterface jarg1_, int jarg2, boolean jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowClosingSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, int jarg2, boolean jarg3)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowOpened(long jarg1, EventHandlerInterface jarg1_, int jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFlowOpenedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, int jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFriendRemoved(long jarg1, EventHandlerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnFriendRemovedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnHardwareBack(long jarg1, EventHandlerInterface jarg1_, int jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnHardwareBackSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, int jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnLogoutSucceeded(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnLogoutSucceededSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnMessageReceived(long jarg1, EventHandlerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnMessageReceivedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnPushNotificationsReceived(long jarg1, EventHandlerInterface jarg1_, String jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnPushNotificationsReceivedSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_, String jarg2)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnTOSReacceptanceNeeded(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_OnTOSReacceptanceNeededSwigExplicitEventHandlerInterface(long jarg1, EventHandlerInterface jarg1_)
    {
        // The base handler does nothing with the event.
    }

    public static void EventHandlerInterface_change_ownership(EventHandlerInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void EventHandlerInterface_director_connect(EventHandlerInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static void EventsClient_RegisterEventCallback(long jarg1, EventsClient jarg1_, long jarg2, EventHandlerInterface jarg2_)
    {
        EventHandlerInterface handler = (EventHandlerInterface) self(jarg2, jarg2_);
        if (!facade(jarg1).m_eventHandlers.contains(handler))
        {
            facade(jarg1).m_eventHandlers.add(handler);
        }
    }

    public static void EventsClient_UnregisterEventCallback(long jarg1, EventsClient jarg1_, long jarg2, EventHandlerInterface jarg2_)
    {
        facade(jarg1).m_eventHandlers.remove(self(jarg2, jarg2_));
    }

    public static void ExternalAccountInfo_setToken(long jarg1, ExternalAccountInfo jarg1_, String jarg2)
    {
        ((NExternalAccountInfo) n(jarg1)).m_token = jarg2;
    }

    public static void ExternalAccountInfo_setUsername(long jarg1, ExternalAccountInfo jarg1_, String jarg2)
    {
        ((NExternalAccountInfo) n(jarg1)).m_username = jarg2;
    }

    public static long Facade_GetAnalyticsClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetApplicationClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetAuthenticationClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static String Facade_GetBranchName(long jarg1, Facade jarg1_)
    {
        return SdkStore.setting("branch", "stand-in");
    }

    public static String Facade_GetChangelist(long jarg1, Facade jarg1_)
    {
        return SdkStore.setting("changelist", facade(jarg1).m_gameConfig.m_buildId);
    }

    public static long Facade_GetConfigurationClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetEventsClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetFacebookClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetFirstPartiesClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetFlowsClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetFriendsClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetHttpClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetNativeFactoryInterface(long jarg1, Facade jarg1_)
    {
        return facade(jarg1).m_nativeFactory;
    }

    public static long Facade_GetNotificationClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetProfileClient(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static long Facade_GetUbiServicesFacadeAddress(long jarg1, Facade jarg1_)
    {
        return jarg1;
    }

    public static void Facade_OnApplicationPause(long jarg1, Facade jarg1_, boolean jarg2)
    {
        facade(jarg1).m_applicationPaused = jarg2;
    }

    public static void Facade_OnDeviceNetworkChange(long jarg1, Facade jarg1_, boolean jarg2)
    {
        facade(jarg1).m_networkAvailable = jarg2;
    }

    public static void Facade_RegisterDisplayControllerFactory(long jarg1, Facade jarg1_, long jarg2, DisplayControllerFactoryInterface jarg2_)
    {
        facade(jarg1).m_displayControllerFactory = (jarg2 == 0) ? null : (DisplayControllerFactoryInterface) self(jarg2, jarg2_);
    }

    public static void Facade_RegisterNativeFactory(long jarg1, Facade jarg1_, long jarg2, NativeFactoryInterface jarg2_)
    {
        facade(jarg1).m_nativeFactory = jarg2;
    }

    public static void Facade_SetLogLevel(int jarg1)
    {
        SdkFacade.s_logLevel = jarg1;
    }

    public static void Facade_SetReadyToRunFlow(long jarg1, Facade jarg1_, boolean jarg2)
    {
        facade(jarg1).m_readyToRunFlow = jarg2;
    }

    public static void Facade_SetUbiservicesSDKVerbose(long jarg1, Facade jarg1_, boolean jarg2)
    {
        facade(jarg1).m_ubiservicesVerbose = jarg2;
    }

    public static void Facade_SetVerbose(long jarg1, Facade jarg1_, boolean jarg2)
    {
        facade(jarg1).m_verbose = jarg2;
    }

    public static void Facade_UnregisterNativeFactory(long jarg1, Facade jarg1_)
    {
        facade(jarg1).m_nativeFactory = 0;
    }

    public static void Facade_Update(long jarg1, Facade jarg1_, BigInteger jarg2)
    {
        facade(jarg1).update();
    }

    public static void FirstPartiesClient_Register(long jarg1, FirstPartiesClient jarg1_, long jarg2, FirstPartyClientInterface jarg2_)
    {
        facade(jarg1).registerFirstParty((FirstPartyClientInterface) self(jarg2, jarg2_));
    }

    public static void FirstPartiesClient_Unregister(long jarg1, FirstPartiesClient jarg1_, int jarg2)
    {
        facade(jarg1).unregisterFirstParty(jarg2);
    }

    public static void FirstPartyClientInterface_BindDisplayCallback(long jarg1, FirstPartyClientInterface jarg1_, long jarg2, DisplayCallbackInterface jarg2_)
    {
        // The base implementation does nothing; subclasses override this.
    }

    public static int FirstPartyClientInterface_GetId(long jarg1, FirstPartyClientInterface jarg1_)
    {
        return 0;
    }

    public static boolean FirstPartyClientInterface_ImplementCall(long jarg1, FirstPartyClientInterface jarg1_, long jarg2, AsyncMethodInterface jarg2_)
    {
        return false;
    }

    public static void FirstPartyClientInterface_Init(long jarg1, FirstPartyClientInterface jarg1_, long jarg2, Properties jarg2_)
    {
        // The base implementation does nothing; subclasses override this.
    }

    public static void FirstPartyClientInterface_Uninit(long jarg1, FirstPartyClientInterface jarg1_)
    {
        // The base implementation does nothing; subclasses override this.
    }

    public static void FirstPartyClientInterface_Update(long jarg1, FirstPartyClientInterface jarg1_)
    {
        // The base implementation does nothing; subclasses override this.
    }

    public static void FirstPartyClientInterface_change_ownership(FirstPartyClientInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void FirstPartyClientInterface_director_connect(FirstPartyClientInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static long FirstPartyCompletedInformationEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FirstPartyFriendDataVector_get(long jarg1, FirstPartyFriendDataVector jarg1_, int jarg2)
    {
        return h(((List<?>) n(jarg1)).get(jarg2));
    }

    public static long FirstPartyFriendDataVector_size(long jarg1, FirstPartyFriendDataVector jarg1_)
    {
        return ((List<?>) n(jarg1)).size();
    }

    public static String FirstPartyFriendData_GetAccountName(long jarg1, FirstPartyFriendData jarg1_)
    {
        return ((NFirstPartyFriendData) n(jarg1)).m_accountName;
    }

    public static int FirstPartyFriendData_GetAccountType(long jarg1, FirstPartyFriendData jarg1_)
    {
        return ((NFirstPartyFriendData) n(jarg1)).m_accountType;
    }

    public static String FirstPartyFriendData_GetUsername(long jarg1, FirstPartyFriendData jarg1_)
    {
        return ((NFirstPartyFriendData) n(jarg1)).m_username;
    }

    public static long FirstPartyGetFriends_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.GET_FRIENDS));
    }

    public static long FirstPartyGetFriends_GetCallback(long jarg1, FirstPartyGetFriends jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyGetFriends_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.GET_FRIENDS) != null;
    }

    public static long FirstPartyGetFriends_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static String FirstPartyGetFriends_getProfileId(long jarg1, FirstPartyGetFriends jarg1_)
    {
        return ((NAsyncMethod) n(jarg1)).m_profileId;
    }

    public static long FirstPartyGetToken_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.GET_TOKEN));
    }

    public static long FirstPartyGetToken_GetCallback(long jarg1, FirstPartyGetToken jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyGetToken_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.GET_TOKEN) != null;
    }

    public static long FirstPartyGetToken_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean FirstPartyGetToken_getForceRefresh(long jarg1, FirstPartyGetToken jarg1_)
    {
        return ((NAsyncMethod) n(jarg1)).m_forceRefresh;
    }

    public static long FirstPartyGetUserPresence_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.GET_USER_PRESENCE));
    }

    public static long FirstPartyGetUserPresence_GetCallback(long jarg1, FirstPartyGetUserPresence jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyGetUserPresence_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.GET_USER_PRESENCE) != null;
    }

    public static long FirstPartyGetUserPresence_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FirstPartyGetUserPresence_getProfileIds(long jarg1, FirstPartyGetUserPresence jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_profileIds);
    }

    public static long FirstPartyGetUserProfiles_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.GET_USER_PROFILES));
    }

    public static long FirstPartyGetUserProfiles_GetCallback(long jarg1, FirstPartyGetUserProfiles jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyGetUserProfiles_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.GET_USER_PROFILES) != null;
    }

    public static long FirstPartyGetUserProfiles_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FirstPartyGetUserProfiles_getProfileIds(long jarg1, FirstPartyGetUserProfiles jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_profileIds);
    }

    public static long FirstPartyLogin_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.LOGIN));
    }

    public static long FirstPartyLogin_GetCallback(long jarg1, FirstPartyLogin jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyLogin_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.LOGIN) != null;
    }

    public static long FirstPartyLogin_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static int FirstPartyLogin_getEnvironment(long jarg1, FirstPartyLogin jarg1_)
    {
        return ((NAsyncMethod) n(jarg1)).m_environment;
    }

    public static boolean FirstPartyLogin_getSignInAnotherUser(long jarg1, FirstPartyLogin jarg1_)
    {
        return ((NAsyncMethod) n(jarg1)).m_signInAnotherUser;
    }

    public static long FirstPartyLogout_DynamicCast(long jarg1, AsyncMethodInterface jarg1_)
    {
        return h(method(jarg1, NAsyncMethod.LOGOUT));
    }

    public static long FirstPartyLogout_GetCallback(long jarg1, FirstPartyLogout jarg1_)
    {
        return h(((NAsyncMethod) n(jarg1)).m_callback);
    }

    public static boolean FirstPartyLogout_IsSameType(long jarg1, AsyncMethodInterface jarg1_)
    {
        return method(jarg1, NAsyncMethod.LOGOUT) != null;
    }

    public static long FirstPartyLogout_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void FlowErrorVector_add(long jarg1, FlowErrorVector jarg1_, long jarg2, FlowError jarg2_)
    {
        List<NFlowError> errors = n(jarg1);
        errors.add((NFlowError) n(jarg2));
    }

    public static long FlowErrorVector_get(long jarg1, FlowErrorVector jarg1_, int jarg2)
    {
        return h(((List<?>) n(jarg1)).get(jarg2));
    }

    public static long FlowErrorVector_size(long jarg1, FlowErrorVector jarg1_)
    {
        return ((List<?>) n(jarg1)).size();
    }

    public static int FlowError_getCode(long jarg1, FlowError jarg1_)
    {
        return ((NFlowError) n(jarg1)).m_code;
    }

    public static String FlowError_getDescriptionLocalizationKey(long jarg1, FlowError jarg1_)
    {
        return ((NFlowError) n(jarg1)).m_descriptionLocalizationKey;
    }

    public static int FlowError_getDisplayType(long jarg1, FlowError jarg1_)
    {
        return ((NFlowError) n(jarg1)).m_displayType;
    }

    public static int FlowError_getField(long jarg1, FlowError jarg1_)
    {
        return ((NFlowError) n(jarg1)).m_field;
    }

    public static boolean FlowError_getFlowNeedsErrorConfirmed(long jarg1, FlowError jarg1_)
    {
        return ((NFlowError) n(jarg1)).m_flowNeedsErrorConfirmed;
    }

    public static void FlowsClient_CloseAllFlows(long jarg1, FlowsClient jarg1_)
    {
        facade(jarg1).closeAllFlows();
    }

    public static boolean FlowsClient_FlowsRunning(long jarg1, FlowsClient jarg1_)
    {
        return facade(jarg1).flowsRunning();
    }

    public static void FlowsClient_FriendsGoToRootView(long jarg1, FlowsClient jarg1_)
    {
        facade(jarg1).m_friendsGoToRootViewRequested = true;
    }

    public static void FlowsClient_LaunchAuthenticationFlow__SWIG_0(long jarg1, FlowsClient jarg1_, long jarg2, Credentials jarg2_, boolean jarg3, String jarg4)
    {
        facade(jarg1).launchAuthenticationFlow((NCredentials) n(jarg2), jarg3);
    }

    public static void FlowsClient_LaunchAuthenticationFlow__SWIG_1(long jarg1, FlowsClient jarg1_, long jarg2, Credentials jarg2_, boolean jarg3)
    {
        facade(jarg1).launchAuthenticationFlow((NCredentials) n(jarg2), jarg3);
    }

    public static void FlowsClient_LaunchAuthenticationFlow__SWIG_2(long jarg1, FlowsClient jarg1_, long jarg2, Credentials jarg2_)
    {
        facade(jarg1).launchAuthenticationFlow((NCredentials) n(jarg2), false);
    }

    public static void FlowsClient_LaunchAuthenticationFlow__SWIG_3(long jarg1, FlowsClient jarg1_)
    {
        facade(jarg1).launchAuthenticationFlow(null, false);
    }

    public static void FlowsClient_LaunchFriendsFlow__SWIG_0(long jarg1, FlowsClient jarg1_, boolean jarg2, boolean jarg3, int jarg4, long jarg5, FriendsFlowExternalCallback jarg5_)
    {
        facade(jarg1).launchFriendsFlow(jarg2, jarg3, jarg4, (jarg5 == 0) ? null : (FriendsFlowExternalCallback) self(jarg5, jarg5_));
    }

    public static void FlowsClient_LaunchFriendsFlow__SWIG_1(long jarg1, FlowsClient jarg1_, boolean jarg2, boolean jarg3, int jarg4)
    {
        facade(jarg1).launchFriendsFlow(jarg2, jarg3, jarg4, null);
    }

    public static void FlowsClient_LaunchFriendsFlow__SWIG_2(long jarg1, FlowsClient jarg1_, boolean jarg2, boolean jarg3)
    {
        facade(jarg1).launchFriendsFlow(jarg2, jarg3, FriendsStartPage.kAllFriends.swigValue(), null);
    }

    public static void FlowsClient_LaunchFriendsFlow__SWIG_3(long jarg1, FlowsClient jarg1_, boolean jarg2)
    {
        facade(jarg1).launchFriendsFlow(jarg2, false, FriendsStartPage.kAllFriends.swigValue(), null);
    }

    public static void FlowsClient_LaunchFriendsFlow__SWIG_4(long jarg1, FlowsClient jarg1_)
    {
        facade(jarg1).launchFriendsFlow(true, false, FriendsStartPage.kAllFriends.swigValue(), null);
    }

    public static void FlowsClient_Update(long jarg1, FlowsClient jarg1_)
    {
        // The flows are moved on by their display events; nothing waits for this tick.
    }

    public static long Friend_AddApplicationUsed(long jarg1, Friend jarg1_, long jarg2, ApplicationUsed jarg2_)
    {
        NApplicationUsed used = new NApplicationUsed();
        used.m_name = ((NApplicationUsed) n(jarg2)).m_name;
        ((NFriend) n(jarg1)).m_applicationsUsed.add(used);
        return h(used);
    }

    public static void Friend_AddFirstPartyFriendData(long jarg1, Friend jarg1_, long jarg2, FirstPartyFriendData jarg2_)
    {
        NFirstPartyFriendData data = n(jarg2);
        ((NFriend) n(jarg1)).m_firstPartyData.add(new NFirstPartyFriendData(data.m_accountType, data.m_username, data.m_accountName));
    }

    public static void Friend_AddRecentlyMetData(long jarg1, Friend jarg1_, long jarg2, RecentlyMetData jarg2_)
    {
        ((NFriend) n(jarg1)).m_recentlyMet.add((NRecentlyMetData) n(jarg2));
    }

    public static long Friend_GetAllFirstPartyFriendData(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).m_firstPartyData);
    }

    public static long Friend_GetAllRecentlyMetData(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).m_recentlyMet);
    }

    public static long Friend_GetApplicationsUsed(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).m_applicationsUsed);
    }

    public static long Friend_GetElapsedTimeSinceLastGame(long jarg1, Friend jarg1_)
    {
        return h(NDateRange.between(((NFriend) n(jarg1)).m_lastGameTime, LocalDateTime.now()));
    }

    public static long Friend_GetFirstPartyFriendData(long jarg1, Friend jarg1_, int jarg2)
    {
        for (NFirstPartyFriendData data : ((NFriend) n(jarg1)).m_firstPartyData)
        {
            if (data.m_accountType == jarg2)
            {
                return h(data);
            }
        }
        return 0;
    }

    public static int Friend_GetGroupId(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_groupId;
    }

    public static String Friend_GetLastGamePlayed(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_lastGamePlayed;
    }

    public static int Friend_GetLastGamePlayedPlatform(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_lastGamePlatform;
    }

    public static long Friend_GetRecentlyMetData(long jarg1, Friend jarg1_, int jarg2)
    {
        for (NRecentlyMetData data : ((NFriend) n(jarg1)).m_recentlyMet)
        {
            if (data.m_groupId == jarg2)
            {
                return h(data);
            }
        }
        return 0;
    }

    public static int Friend_GetRecentlyMetPlatform(long jarg1, Friend jarg1_)
    {
        NFriend friend = n(jarg1);
        return friend.m_recentlyMet.isEmpty() ? ApplicationPlatformType.Enum.kInvalid.swigValue() : friend.m_recentlyMet.get(0).m_applications.m_platformType;
    }

    public static int Friend_GetRelationshipType(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_relationship;
    }

    public static long Friend_GetUplayProfile(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).m_uplayProfile);
    }

    public static String Friend_GetUplayUsername(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_uplayUsername;
    }

    public static long Friend_GetUserId(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).m_userId);
    }

    public static boolean Friend_IsOnline(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_online;
    }

    public static boolean Friend_IsOnlineOnGame(long jarg1, Friend jarg1_)
    {
        return ((NFriend) n(jarg1)).m_onlineOnGame;
    }

    public static boolean Friend_IsSameFriend(long jarg1, Friend jarg1_, long jarg2, Friend jarg2_)
    {
        return ((NFriend) n(jarg1)).m_userId.m_value.equals(((NFriend) n(jarg2)).m_userId.m_value);
    }

    public static void Friend_RemoveAllFirstPartyFriendData__SWIG_0(long jarg1, Friend jarg1_, int jarg2)
    {
        ((NFriend) n(jarg1)).m_firstPartyData.removeIf(data -> (jarg2 & (1 << data.m_accountType)) != 0);
    }

    public static void Friend_RemoveAllFirstPartyFriendData__SWIG_1(long jarg1, Friend jarg1_)
    {
        ((NFriend) n(jarg1)).m_firstPartyData.clear();
    }

    public static void Friend_RemoveAllRecentlyMetData(long jarg1, Friend jarg1_)
    {
        ((NFriend) n(jarg1)).m_recentlyMet.clear();
    }

    public static void Friend_SetApplicationsUsed(long jarg1, Friend jarg1_, long jarg2, ApplicationUsedVector jarg2_)
    {
        List<NApplicationUsed> used = n(jarg2);
        ((NFriend) n(jarg1)).m_applicationsUsed = new ArrayList<NApplicationUsed>(used);
    }

    public static void Friend_SetRelationShipType(long jarg1, Friend jarg1_, int jarg2)
    {
        ((NFriend) n(jarg1)).m_relationship = jarg2;
    }

    public static void Friend_SetUplayProfile(long jarg1, Friend jarg1_, long jarg2, UplayProfile jarg2_)
    {
        ((NFriend) n(jarg1)).m_uplayProfile = n(jarg2);
    }

    public static long FriendsClient_GetFirstPartyFriends__SWIG_0(long jarg1, FriendsClient jarg1_, int jarg2, String jarg3)
    {
        return h(facade(jarg1).getFirstPartyFriends(jarg2, (jarg3 == null) ? "" : jarg3));
    }

    public static long FriendsClient_GetFirstPartyFriends__SWIG_1(long jarg1, FriendsClient jarg1_, int jarg2)
    {
        return h(facade(jarg1).getFirstPartyFriends(jarg2, ""));
    }

    public static void FriendsDisplayControllerInterface_DisableBackButton(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayAllFriends(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, FriendsGroupPtrVector jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayCustomFriendActionOnCard(long jarg1, FriendsDisplayControllerInterface jarg1_, String jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFirstPartiesImports(long jarg1, FriendsDisplayControllerInterface jarg1_, int jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFriendCard(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFriendProfile(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFriendRequests(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, FriendsGroupPtrVector jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFriendsSearch(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, FriendsList jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayFriendsTab(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplayRecentlyMetTab(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_DisplaySuggestedFriends(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, FriendsGroupPtrVector jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_FriendAccepted(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_FriendActionsFailed(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, Guid jarg2_, boolean jarg3)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_FriendDeclined(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_FriendInvitationCanceled(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_FriendInvitationSent(long jarg1, FriendsDisplayControllerInterface jarg1_, long jarg2, Guid jarg2_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_Hide(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_OnUplayProfileClosed(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_RefreshCellsWithStateAndProfileId(long jarg1, FriendsDisplayControllerInterface jarg1_, int jarg2, String jarg3)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_RemoveError(long jarg1, FriendsDisplayControllerInterface jarg1_, int jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static long FriendsDisplayControllerInterface_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void FriendsDisplayControllerInterface_ScrollToTop(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_SetFriendCellSelectable(long jarg1, FriendsDisplayControllerInterface jarg1_, boolean jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_SetFriendsImportedId(long jarg1, FriendsDisplayControllerInterface jarg1_, int jarg2)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static void FriendsDisplayControllerInterface_Show(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        // The base controller shows nothing; display controllers override this.
    }

    public static boolean FriendsDisplayControllerInterface_ShowSelectedFriendOnCard(long jarg1, FriendsDisplayControllerInterface jarg1_)
    {
        return false;
    }

    public static void FriendsDisplayControllerInterface_change_ownership(FriendsDisplayControllerInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void FriendsDisplayControllerInterface_director_connect(FriendsDisplayControllerInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static void FriendsFlowExternalCallback_OnUplayProfileClosed(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        FriendsFlowExternalCallback_OnUplayProfileClosedSwigExplicitFriendsFlowExternalCallback(jarg1, jarg1_);
    }

    public static void FriendsFlowExternalCallback_OnUplayProfileClosedSwigExplicitFriendsFlowExternalCallback(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        // The friends flow shown learns that the host's profile closed.
        SdkFriendsFlow friendsFlow = (SdkFacade.s_instance == null) ? null : SdkFacade.s_instance.m_friendsFlow;
        if (friendsFlow != null)
        {
            friendsFlow.profileClosed();
        }
    }

    public static boolean FriendsFlowExternalCallback_ShowUplayFriendProfile(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        return false;
    }

    public static String FriendsFlowExternalCallback_actionOnSelectedFriend_get(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        Object value = ((NDirector) n(jarg1)).m_fields.get("actionOnSelectedFriend");
        return (value == null) ? "" : (String) value;
    }

    public static void FriendsFlowExternalCallback_actionOnSelectedFriend_set(long jarg1, FriendsFlowExternalCallback jarg1_, String jarg2)
    {
        ((NDirector) n(jarg1)).m_fields.put("actionOnSelectedFriend", jarg2);
    }

    public static boolean FriendsFlowExternalCallback_allowLoginInFlow_get(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        return Boolean.TRUE.equals(((NDirector) n(jarg1)).m_fields.get("allowLoginInFlow"));
    }

    public static void FriendsFlowExternalCallback_allowLoginInFlow_set(long jarg1, FriendsFlowExternalCallback jarg1_, boolean jarg2)
    {
        ((NDirector) n(jarg1)).m_fields.put("allowLoginInFlow", jarg2);
    }

    public static void FriendsFlowExternalCallback_change_ownership(FriendsFlowExternalCallback self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void FriendsFlowExternalCallback_director_connect(FriendsFlowExternalCallback self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static String FriendsFlowExternalCallback_profileId_get(long jarg1, FriendsFlowExternalCallback jarg1_)
    {
        Object value = ((NDirector) n(jarg1)).m_fields.get("profileId");
        return (value == null) ? "" : (String) value;
    }

    public static void FriendsFlowExternalCallback_profileId_set(long jarg1, FriendsFlowExternalCallback jarg1_, String jarg2)
    {
        ((NDirector) n(jarg1)).m_fields.put("profileId", jarg2);
    }

    public static long FriendsGroupPtrVector_get(long jarg1, FriendsGroupPtrVector jarg1_, int jarg2)
    {
        return h(((List<?>) n(jarg1)).get(jarg2));
    }

    public static long FriendsGroupPtrVector_size(long jarg1, FriendsGroupPtrVector jarg1_)
    {
        return ((List<?>) n(jarg1)).size();
    }

    public static long FriendsGroup_GetFriends(long jarg1, FriendsGroup jarg1_)
    {
        return h(((NFriendsGroup) n(jarg1)).m_friends);
    }

    public static int FriendsGroup_GetGroupId(long jarg1, FriendsGroup jarg1_)
    {
        return ((NFriendsGroup) n(jarg1)).m_groupId;
    }

    public static int FriendsGroup_GetRelationship(long jarg1, FriendsGroup jarg1_)
    {
        return ((NFriendsGroup) n(jarg1)).m_relationship;
    }

    public static boolean FriendsGroup_getIsSuggestedFriendImported(long jarg1, FriendsGroup jarg1_)
    {
        return ((NFriendsGroup) n(jarg1)).m_isSuggestedFriendImported;
    }

    public static void FriendsList_Clear(long jarg1, FriendsList jarg1_)
    {
        ((NFriendsList) n(jarg1)).m_friends.clear();
    }

    public static long FriendsList_Find(long jarg1, FriendsList jarg1_, long jarg2, Guid jarg2_)
    {
        for (NFriend friend : ((NFriendsList) n(jarg1)).m_friends)
        {
            if (friend.m_userId.m_value.equals(((NGuid) n(jarg2)).m_value))
            {
                return h(friend);
            }
        }
        return 0;
    }

    public static int FriendsList_FindIndex(long jarg1, FriendsList jarg1_, long jarg2, Guid jarg2_)
    {
        List<NFriend> friends = ((NFriendsList) n(jarg1)).m_friends;
        for (int i = 0; i < friends.size(); i++)
        {
            if (friends.get(i).m_userId.m_value.equals(((NGuid) n(jarg2)).m_value))
            {
                return i;
            }
        }
        return -1;
    }

    public static long FriendsList_Get(long jarg1, FriendsList jarg1_, long jarg2)
    {
        return h(((NFriendsList) n(jarg1)).m_friends.get((int) jarg2));
    }

    public static long FriendsList_GetSize(long jarg1, FriendsList jarg1_)
    {
        return ((NFriendsList) n(jarg1)).m_friends.size();
    }

    public static boolean FriendsList_IsEmpty(long jarg1, FriendsList jarg1_)
    {
        return ((NFriendsList) n(jarg1)).m_friends.isEmpty();
    }

    public static void FriendsList_RecentlyMetSort(long jarg1, FriendsList jarg1_)
    {
        ((NFriendsList) n(jarg1)).m_friends.sort((a, b) -> lastMet(b).compareTo(lastMet(a)));
    }

    public static int FromProfileString(String jarg1)
    {
        for (AccountType accountType : AccountType.values())
        {
            if (accountType.name().substring(1).equalsIgnoreCase(jarg1))
            {
                return accountType.swigValue();
            }
        }
        return AccountType.kUplay.swigValue();
    }

    public static void FutureBaseExternalAccountInfo_Cancel(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        ((NFuture) n(jarg1)).cancel();
    }

    public static String FutureBaseExternalAccountInfo_GetDescription(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return ((NFuture) n(jarg1)).m_description;
    }

    public static long FutureBaseExternalAccountInfo_GetError(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return h(error((NFuture) n(jarg1)));
    }

    public static long FutureBaseExternalAccountInfo_GetResult(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        Object result = ((NFuture) n(jarg1)).m_result;
        return h((result == null) ? new NExternalAccountInfo() : ((NExternalAccountInfo) result).copy());
    }

    public static boolean FutureBaseExternalAccountInfo_HasFailed(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.FAILED;
    }

    public static boolean FutureBaseExternalAccountInfo_HasSucceeded(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.SUCCEEDED;
    }

    public static boolean FutureBaseExternalAccountInfo_IsCanceled(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.CANCELED;
    }

    public static boolean FutureBaseExternalAccountInfo_IsProcessing(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.PROCESSING;
    }

    public static boolean FutureBaseExternalAccountInfo_IsValid(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return n(jarg1) != null;
    }

    public static long FutureBaseExternalAccountInfo_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean FutureBaseExternalAccountInfo_Wait(long jarg1, FutureBaseExternalAccountInfo jarg1_, long jarg2)
    {
        return ((NFuture) n(jarg1)).waitFor(jarg2);
    }

    public static void FutureBaseUsersProfiles_Cancel(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        ((NFuture) n(jarg1)).cancel();
    }

    public static String FutureBaseUsersProfiles_GetDescription(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return ((NFuture) n(jarg1)).m_description;
    }

    public static long FutureBaseUsersProfiles_GetError(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return h(error((NFuture) n(jarg1)));
    }

    public static long FutureBaseUsersProfiles_GetResult(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        Object result = ((NFuture) n(jarg1)).m_result;
        return h((result == null) ? new NUsersProfiles() : ((NUsersProfiles) result).copy());
    }

    public static boolean FutureBaseUsersProfiles_HasFailed(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.FAILED;
    }

    public static boolean FutureBaseUsersProfiles_HasSucceeded(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.SUCCEEDED;
    }

    public static boolean FutureBaseUsersProfiles_IsCanceled(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.CANCELED;
    }

    public static boolean FutureBaseUsersProfiles_IsProcessing(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.PROCESSING;
    }

    public static boolean FutureBaseUsersProfiles_IsValid(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return n(jarg1) != null;
    }

    public static long FutureBaseUsersProfiles_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static boolean FutureBaseUsersProfiles_Wait(long jarg1, FutureBaseUsersProfiles jarg1_, long jarg2)
    {
        return ((NFuture) n(jarg1)).waitFor(jarg2);
    }

    public static long FutureExternalAccountInfo_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FutureString_GetError(long jarg1, FutureString jarg1_)
    {
        return h(error((NFuture) n(jarg1)));
    }

    public static boolean FutureString_HasFailed(long jarg1, FutureString jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.FAILED;
    }

    public static boolean FutureString_HasSucceeded(long jarg1, FutureString jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.SUCCEEDED;
    }

    public static boolean FutureString_IsCanceled(long jarg1, FutureString jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.CANCELED;
    }

    public static boolean FutureString_IsProcessing(long jarg1, FutureString jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.PROCESSING;
    }

    public static long FutureString_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FutureUsersProfiles_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long FutureVoid_GetError(long jarg1, FutureVoid jarg1_)
    {
        return h(error((NFuture) n(jarg1)));
    }

    public static boolean FutureVoid_HasFailed(long jarg1, FutureVoid jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.FAILED;
    }

    public static boolean FutureVoid_HasSucceeded(long jarg1, FutureVoid jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.SUCCEEDED;
    }

    public static boolean FutureVoid_IsCanceled(long jarg1, FutureVoid jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.CANCELED;
    }

    public static boolean FutureVoid_IsProcessing(long jarg1, FutureVoid jarg1_)
    {
        return ((NFuture) n(jarg1)).state() == NFuture.PROCESSING;
    }

    public static long FutureVoid_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long GameConfig_GetSkinConfig(long jarg1, GameConfig jarg1_)
    {
        return h(((NGameConfig) n(jarg1)).m_skinConfig);
    }

    public static void GameConfig_SetApplicationVersion(long jarg1, GameConfig jarg1_, String jarg2)
    {
        ((NGameConfig) n(jarg1)).m_applicationVersion = jarg2;
    }

    public static void GameConfig_SetCountry(long jarg1, GameConfig jarg1_, String jarg2)
    {
        ((NGameConfig) n(jarg1)).m_country = jarg2;
    }

    public static void GameConfig_SetLanguage(long jarg1, GameConfig jarg1_, String jarg2)
    {
        ((NGameConfig) n(jarg1)).m_language = jarg2;
    }

    public static int GetAll()
    {
        return GetUplay() | GetUplayFriends() | GetRequests() | GetSuggestions() | SdkFacade.PSN_ID | SdkFacade.XBL_ID | SdkFacade.FACEBOOK_ID;
    }

    public static int GetRequests()
    {
        return 0x20;
    }

    public static int GetSuggestions()
    {
        return 0x40;
    }

    public static int GetUplay()
    {
        return 1;
    }

    public static int GetUplayFriends()
    {
        return 0x10;
    }

    public static String Guid_GetString(long jarg1, Guid jarg1_)
    {
        return ((NGuid) n(jarg1)).m_value;
    }

    public static boolean Guid_IsValid(long jarg1, Guid jarg1_)
    {
        return ((NGuid) n(jarg1)).isValid();
    }

    public static void HttpClientInterface_Delete(long jarg1, HttpClientInterface jarg1_, String jarg2, String jarg3, String jarg4, long jarg5, HttpResponseExternalCallback jarg5_)
    {
        SdkHttp.request("DELETE", jarg2, jarg3, jarg4, director(jarg5, jarg5_));
    }

    public static void HttpClientInterface_Get(long jarg1, HttpClientInterface jarg1_, String jarg2, String jarg3, long jarg4, HttpResponseExternalCallback jarg4_)
    {
        SdkHttp.request("GET", jarg2, jarg3, null, director(jarg4, jarg4_));
    }

    public static void HttpClientInterface_OnApplicationPause(long jarg1, HttpClientInterface jarg1_, boolean jarg2)
    {
        facade(jarg1).m_applicationPaused = jarg2;
    }

    public static void HttpClientInterface_OnApplicationPauseSwigExplicitHttpClientInterface(long jarg1, HttpClientInterface jarg1_, boolean jarg2)
    {
        facade(jarg1).m_applicationPaused = jarg2;
    }

    public static void HttpClientInterface_Post(long jarg1, HttpClientInterface jarg1_, String jarg2, String jarg3, String jarg4, long jarg5, HttpResponseExternalCallback jarg5_)
    {
        SdkHttp.request("POST", jarg2, jarg3, jarg4, director(jarg5, jarg5_));
    }

    public static void HttpClientInterface_Put(long jarg1, HttpClientInterface jarg1_, String jarg2, String jarg3, String jarg4, long jarg5, HttpResponseExternalCallback jarg5_)
    {
        SdkHttp.request("PUT", jarg2, jarg3, jarg4, director(jarg5, jarg5_));
    }

    public static void HttpClientInterface_SetVerbose(long jarg1, HttpClientInterface jarg1_, boolean jarg2)
    {
        facade(jarg1).m_httpVerbose = jarg2;
    }

    public static void HttpClientInterface_SetVerboseSwigExplicitHttpClientInterface(long jarg1, HttpClientInterface jarg1_, boolean jarg2)
    {
        facade(jarg1).m_httpVerbose = jarg2;
    }

    public static void HttpClientInterface_Update(long jarg1, HttpClientInterface jarg1_)
    {
        // Requests run on their own threads; nothing waits for this tick.
    }

    public static void HttpClientInterface_UpdateSwigExplicitHttpClientInterface(long jarg1, HttpClientInterface jarg1_)
    {
        // Requests run on their own threads; nothing waits for this tick.
    }

    public static void HttpClientInterface_change_ownership(HttpClientInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void HttpResponseExternalCallback_OnHttpCallFinished(long jarg1, HttpResponseExternalCallback jarg1_, String jarg2)
    {
        // The base implementation does nothing; subclasses override this.
    }

    /**
     * takeOrRelease has no effect, unlike SWIG's change_ownership, which switches the director's
     * hold on the Java object between weak and strong.
     */
    public static void HttpResponseExternalCallback_change_ownership(HttpResponseExternalCallback self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    /**
     * The weak or strong choice that SWIG makes from memOwn and weakGlobal is not made here,
     * because the Java callback is simply kept in m_self.
     */
    public static void HttpResponseExternalCallback_director_connect(HttpResponseExternalCallback self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static boolean HttpResponseExternalCallback_finished_get(long jarg1, HttpResponseExternalCallback jarg1_)
    {
        return Boolean.TRUE.equals(((NDirector) n(jarg1)).m_fields.get("finished"));
    }

    public static void HttpResponseExternalCallback_finished_set(long jarg1, HttpResponseExternalCallback jarg1_, boolean jarg2)
    {
        ((NDirector) n(jarg1)).m_fields.put("finished", jarg2);
    }

    public static String HttpResponseExternalCallback_functionName_get(long jarg1, HttpResponseExternalCallback jarg1_)
    {
        return (String) ((NDirector) n(jarg1)).m_fields.get("functionName");
    }

    public static void HttpResponseExternalCallback_functionName_set(long jarg1, HttpResponseExternalCallback jarg1_, String jarg2)
    {
        ((NDirector) n(jarg1)).m_fields.put("functionName", jarg2);
    }

    public static long ImportWithFirstPartyEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static int InvalidDisplayEventId_get()
    {
        return -1;
    }

    public static boolean IsUplay(int jarg1)
    {
        return jarg1 == GetUplay();
    }

    public static long LoginWithUplayEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void NativeFactoryInterface_change_ownership(NativeFactoryInterface self, long cPtr, boolean takeOrRelease)
    {
        // Ownership is kept on the Java side only.
    }

    public static void NativeFactoryInterface_director_connect(NativeFactoryInterface self, long cPtr, boolean memOwn, boolean weakGlobal)
    {
        ((NDirector) n(cPtr)).m_self = self;
    }

    public static long NativeSingletons_GetSecureInfoManager()
    {
        return h(SECURE_INFO_MANAGER);
    }

    public static void NotificationClient_OnNotificationTokenReceived(long jarg1, NotificationClient jarg1_, String jarg2)
    {
        SdkStore.STORAGE.put("notification.token", jarg2);
    }

    public static void NotificationClient_OnPushNotificationReceived(long jarg1, NotificationClient jarg1_, String jarg2)
    {
        facade(jarg1).firePushNotificationReceived(jarg2);
    }

    public static void NotificationClient_SendUserNotificationEnabled(long jarg1, NotificationClient jarg1_, boolean jarg2)
    {
        SdkStore.STORAGE.put("notification.enabled", String.valueOf(jarg2));
    }

    public static void NotificationClient_Update(long jarg1, NotificationClient jarg1_, BigInteger jarg2)
    {
        // Notifications are handed on as they arrive; nothing waits for this tick.
    }

    public static boolean PSNObjectParser_ParseJson__SWIG_0(String jarg1, long jarg2, UsersProfiles jarg2_, String jarg3)
    {
        try
        {
            Object root = SdkJson.parse(jarg1);
            if (!(root instanceof Map) || !((Map<?, ?>) root).containsKey(jarg3))
            {
                return false;
            }
            Object node = ((Map<?, ?>) root).get(jarg3);
            NUsersProfiles profiles = n(jarg2);
            for (Object item : (node instanceof List) ? (List<?>) node : Collections.singletonList(node))
            {
                if (item instanceof Map)
                {
                    profiles.m_list.add(psnProfile((Map<?, ?>) item));
                }
            }
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean PSNObjectParser_ParseJson__SWIG_1(String jarg1, long jarg2, UserProfile jarg2_)
    {
        try
        {
            Object root = SdkJson.parse(jarg1);
            if (!(root instanceof Map))
            {
                return false;
            }
            NUserProfile parsed = psnProfile((Map<?, ?>) root);
            NUserProfile profile = n(jarg2);
            profile.m_id = parsed.m_id;
            profile.m_username = parsed.m_username;
            profile.m_presence = parsed.m_presence;
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    public static boolean PSNObjectParser_ParseJson__SWIG_2(String jarg1, long jarg2, UserPresence jarg2_)
    {
        try
        {
            Object root = SdkJson.parse(jarg1);
            if (!(root instanceof Map))
            {
                return false;
            }
            ((NUserPresence) n(jarg2)).m_status = psnProfile((Map<?, ?>) root).m_presence;
            return true;
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
    }

    public static int PgColor_GetARGBValue(long jarg1, PgColor jarg1_)
    {
        return ((NColor) n(jarg1)).m_argb;
    }

    public static short PgColor_GetAlpha(long jarg1, PgColor jarg1_)
    {
        return (short) ((((NColor) n(jarg1)).m_argb >>> 24) & 0xFF);
    }

    public static short PgColor_GetBlue(long jarg1, PgColor jarg1_)
    {
        return (short) (((NColor) n(jarg1)).m_argb & 0xFF);
    }

    public static short PgColor_GetGreen(long jarg1, PgColor jarg1_)
    {
        return (short) ((((NColor) n(jarg1)).m_argb >> 8) & 0xFF);
    }

    public static short PgColor_GetRed(long jarg1, PgColor jarg1_)
    {
        return (short) ((((NColor) n(jarg1)).m_argb >> 16) & 0xFF);
    }

    public static long PlaygroundSetup_Init(long jarg1, GameConfig jarg1_, int jarg2)
    {
        if (SdkFacade.s_instance == null)
        {
            NGameConfig config = n(jarg1);
            NGameConfig copy = new NGameConfig();
            copy.m_applicationId = config.m_applicationId;
            copy.m_buildId = config.m_buildId;
            copy.m_configType = config.m_configType;
            copy.m_country = config.m_country;
            copy.m_language = config.m_language;
            copy.m_applicationVersion = config.m_applicationVersion;
            copy.m_skinConfig = config.m_skinConfig.copy();
            SdkFacade.s_instance = new SdkFacade(copy, jarg2);
        }
        return h(SdkFacade.s_instance);
    }

    public static void PlaygroundSetup_InitSDK()
    {
        SdkFacade.s_sdkInitialized = true;
    }

    public static void PlaygroundSetup_Uninit()
    {
        SdkFacade facade = SdkFacade.s_instance;
        if (facade != null)
        {
            // The SDK goes away: its flows' displays close without events to the app's handlers.
            facade.m_eventHandlers.clear();
            facade.closeAllFlows();
            for (int id : facade.m_firstParties.keySet())
            {
                facade.unregisterFirstParty(id);
            }
            SdkFacade.s_instance = null;
            SdkHandles.remove(h(facade));
        }
    }

    public static boolean PlaygroundSetup_UninitSDK()
    {
        if (SdkFacade.s_instance == null)
        {
            SdkFacade.s_sdkInitialized = false;
        }
        return !SdkFacade.s_sdkInitialized;
    }

    public static long Profile_getUserId(long jarg1, Profile jarg1_)
    {
        return h(((NProfile) n(jarg1)).m_userId);
    }

    public static void Properties_AddBool(long jarg1, Properties jarg1_, String jarg2, boolean jarg3)
    {
        ((NProperties) n(jarg1)).m_values.put(jarg2, String.valueOf(jarg3));
    }

    public static void Properties_AddInt(long jarg1, Properties jarg1_, String jarg2, int jarg3)
    {
        ((NProperties) n(jarg1)).m_values.put(jarg2, String.valueOf(jarg3));
    }

    public static boolean Properties_GetBool(long jarg1, Properties jarg1_, String jarg2)
    {
        String value = ((NProperties) n(jarg1)).m_values.get(jarg2);
        return value != null && (value.trim().equalsIgnoreCase("true") || SdkFacade.getInt((NProperties) n(jarg1), jarg2) != 0);
    }

    public static int Properties_GetInt(long jarg1, Properties jarg1_, String jarg2)
    {
        return SdkFacade.getInt((NProperties) n(jarg1), jarg2);
    }

    public static String Properties_GetString(long jarg1, Properties jarg1_, String jarg2)
    {
        String value = ((NProperties) n(jarg1)).m_values.get(jarg2);
        return (value == null) ? "" : value;
    }

    public static long RecentlyMetData_GetApplications(long jarg1, RecentlyMetData jarg1_)
    {
        return h(((NRecentlyMetData) n(jarg1)).m_applications);
    }

    public static long RecentlyMetData_GetElapsedTime(long jarg1, RecentlyMetData jarg1_)
    {
        return h(NDateRange.between(((NRecentlyMetData) n(jarg1)).m_lastMeetingDate.toLocalDateTime(), LocalDateTime.now()));
    }

    public static long RecentlyMetData_GetElapsedTimeBetweenMeetingAndRefresh(long jarg1, RecentlyMetData jarg1_)
    {
        return h(((NRecentlyMetData) n(jarg1)).m_elapsedBetweenMeetingAndRefresh);
    }

    public static int RecentlyMetData_GetGroupId(long jarg1, RecentlyMetData jarg1_)
    {
        return ((NRecentlyMetData) n(jarg1)).m_groupId;
    }

    public static long RecentlyMetData_GetLastMeetingDate(long jarg1, RecentlyMetData jarg1_)
    {
        return h(((NRecentlyMetData) n(jarg1)).m_lastMeetingDate);
    }

    public static long RecentlyMetData_GetProfile(long jarg1, RecentlyMetData jarg1_)
    {
        return h(((NRecentlyMetData) n(jarg1)).m_profile);
    }

    public static void RecentlyMetData_SetApplications(long jarg1, RecentlyMetData jarg1_, long jarg2, Applications jarg2_)
    {
        ((NRecentlyMetData) n(jarg1)).m_applications = n(jarg2);
    }

    public static void RecentlyMetData_SetElapsedTimeBetweenMeetingAndRefresh(long jarg1, RecentlyMetData jarg1_, long jarg2, DateRange jarg2_)
    {
        ((NRecentlyMetData) n(jarg1)).m_elapsedBetweenMeetingAndRefresh = ((NDateRange) n(jarg2)).copy();
    }

    public static void RecentlyMetData_SetGroupId(long jarg1, RecentlyMetData jarg1_, int jarg2)
    {
        ((NRecentlyMetData) n(jarg1)).m_groupId = jarg2;
    }

    public static void RecentlyMetData_SetProfile(long jarg1, RecentlyMetData jarg1_, long jarg2, Profile jarg2_)
    {
        ((NRecentlyMetData) n(jarg1)).m_profile = n(jarg2);
    }

    public static long ResetPasswordEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static long SearchFriendsEvent_SWIGUpcast(long jarg1)
    {
        return jarg1;
    }

    public static void SecureInfoManagerInterface_Find(long jarg1, SecureInfoManagerInterface jarg1_, String jarg2, long jarg3, SecureInfo jarg3_)
    {
        NSecureInfo info = n(jarg3);
        String value = SdkStore.SECURE.get(jarg2);
        info.m_isSuccess = value != null;
        info.m_value = (value == null) ? "" : value;
    }

    public static void SecureInfoManagerInterface_Remove(long jarg1, SecureInfoManagerInterface jarg1_, String jarg2)
    {
        SdkStore.SECURE.remove(jarg2);
    }

    public static void SecureInfoManagerInterface_Update(long jarg1, SecureInfoManagerInterface jarg1_, String jarg2, String jarg3)
    {
        SdkStore.SECURE.put(jarg2, jarg3);
    }

    public static boolean SecureInfo_getIsSuccess(long jarg1, SecureInfo jarg1_)
    {
        return ((NSecureInfo) n(jarg1)).m_isSuccess;
    }

    public static boolean SessionInfo_AreLegalOptinsAccepted(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_legalOptinsAccepted;
    }

    public static long SessionInfo_GetCredentials(long jarg1, SessionInfo jarg1_)
    {
        return h(((NSessionInfo) n(jarg1)).m_credentials);
    }

    public static int SessionInfo_GetEnvironmentCode(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_environmentCode;
    }

    public static String SessionInfo_GetEnvironmentName(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_environmentName;
    }

    public static String SessionInfo_GetEstimatedServerTimeISO8601(long jarg1, SessionInfo jarg1_)
    {
        return SdkFacade.serverTime();
    }

    public static String SessionInfo_GetNameOnPlatform(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_nameOnPlatform;
    }

    public static long SessionInfo_GetProfileId(long jarg1, SessionInfo jarg1_)
    {
        return h(((NSessionInfo) n(jarg1)).m_profileId);
    }

    public static String SessionInfo_GetSessionId(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_sessionId;
    }

    public static String SessionInfo_GetTicket(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_ticket;
    }

    public static long SessionInfo_GetUserId(long jarg1, SessionInfo jarg1_)
    {
        return h(((NSessionInfo) n(jarg1)).m_userId);
    }

    public static boolean SessionInfo_IsExpired(long jarg1, SessionInfo jarg1_)
    {
        return ((NSessionInfo) n(jarg1)).m_expired;
    }

    public static long SkinConfig_GetAuthenticationProperties(long jarg1, SkinConfig jarg1_)
    {
        return h(((NSkinConfig) n(jarg1)).m_authenticationProperties);
    }

    public static long SkinConfig_GetBackgroundColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_backgroundColor.m_argb));
    }

    public static int SkinConfig_GetButtonShape(long jarg1, SkinConfig jarg1_)
    {
        return ((NSkinConfig) n(jarg1)).m_buttonShape;
    }

    public static long SkinConfig_GetDarkHighlightColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_darkHighlightColor.m_argb));
    }

    public static long SkinConfig_GetDarkLinkColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_darkLinkColor.m_argb));
    }

    public static long SkinConfig_GetDisabledColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_disabledColor.m_argb));
    }

    public static long SkinConfig_GetFriendsProperties(long jarg1, SkinConfig jarg1_)
    {
        return h(((NSkinConfig) n(jarg1)).m_friendsProperties);
    }

    public static long SkinConfig_GetHighlightColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_highlightColor.m_argb));
    }

    public static long SkinConfig_GetLinkColor(long jarg1, SkinConfig jarg1_)
    {
        return h(new NColor(((NSkinConfig) n(jarg1)).m_linkColor.m_argb));
    }

    public static String SkinConfig_GetString(int jarg1)
    {
        return SdkFacade.keyString(SkinConfig.Key.swigToEnum(jarg1));
    }

    public static int SkinConfig_GetTheme(long jarg1, SkinConfig jarg1_)
    {
        return ((NSkinConfig) n(jarg1)).m_theme;
    }

    public static String StringVector_get(long jarg1, StringVector jarg1_, int jarg2)
    {
        return (String) ((List<?>) n(jarg1)).get(jarg2);
    }

    public static boolean StringVector_isEmpty(long jarg1, StringVector jarg1_)
    {
        return ((List<?>) n(jarg1)).isEmpty();
    }

    public static long StringVector_size(long jarg1, StringVector jarg1_)
    {
        return ((List<?>) n(jarg1)).size();
    }

    public static int ToFriendsState(int jarg1)
    {
        switch (FriendsStartPage.swigToEnum(jarg1))
        {
            case kRequests: return FriendsState.kFriendRequests.swigValue();
            case kSuggestions: return FriendsState.kFriendsSuggestions.swigValue();
            default: return FriendsState.kAllFriends.swigValue();
        }
    }

    public static String UplayProfile_getAvatarUrl(long jarg1, UplayProfile jarg1_)
    {
        return ((NUplayProfile) n(jarg1)).m_avatarUrl;
    }

    public static long UserProfileVector_get(long jarg1, UserProfileVector jarg1_, int jarg2)
    {
        return h(((List<?>) n(jarg1)).get(jarg2));
    }

    public static long UserProfileVector_size(long jarg1, UserProfileVector jarg1_)
    {
        return ((List<?>) n(jarg1)).size();
    }

    public static long UserProfile_GetUbiProfile(long jarg1, UserProfile jarg1_)
    {
        NUserProfile profile = n(jarg1);
        return h((profile.m_ubiProfile == null) ? new NProfile("", "") : profile.m_ubiProfile);
    }

    public static boolean UserProfile_HasUbiProfile(long jarg1, UserProfile jarg1_)
    {
        return ((NUserProfile) n(jarg1)).m_ubiProfile != null;
    }

    public static long UsersProfiles_getList(long jarg1, UsersProfiles jarg1_)
    {
        return h(((NUsersProfiles) n(jarg1)).m_list);
    }

    public static void XBLServices_GetFriends(long jarg1, XBLServices jarg1_, long jarg2, AsyncCallbackUsersProfiles jarg2_)
    {
        if (jarg2 != 0)
        {
            ((SdkXbl) n(jarg1)).getProfiles((NCallback) n(jarg2), ErrorCode.FIRSTPARTY_XBL_GET_FRIENDS_FAILED, true);
        }
    }

    public static void XBLServices_GetLiveToken(long jarg1, XBLServices jarg1_, long jarg2, AsyncCallbackString jarg2_)
    {
        if (jarg2 != 0)
        {
            ((SdkXbl) n(jarg1)).getLiveToken((NCallback) n(jarg2));
        }
    }

    public static void XBLServices_GetUserPresence(long jarg1, XBLServices jarg1_, long jarg2, AsyncCallbackUsersProfiles jarg2_)
    {
        if (jarg2 != 0)
        {
            ((SdkXbl) n(jarg1)).getProfiles((NCallback) n(jarg2), ErrorCode.FIRSTPARTY_XBL_GET_USER_PRESENCE_FAILED, false);
        }
    }

    public static void XBLServices_GetUserProfiles(long jarg1, XBLServices jarg1_, long jarg2, AsyncCallbackUsersProfiles jarg2_)
    {
        if (jarg2 != 0)
        {
            ((SdkXbl) n(jarg1)).getProfiles((NCallback) n(jarg2), ErrorCode.FIRSTPARTY_XBL_GET_USER_PROFILE_FAILED, false);
        }
    }

    public static void XBLServices_Reset(long jarg1, XBLServices jarg1_)
    {
        ((SdkXbl) n(jarg1)).reset();
    }

    public static void XBLServices_SetAppClientId(long jarg1, XBLServices jarg1_, String jarg2)
    {
        ((SdkXbl) n(jarg1)).m_clientId = jarg2;
    }

    public static void XBLServices_SetMsaRefreshToken(long jarg1, XBLServices jarg1_, String jarg2)
    {
        ((SdkXbl) n(jarg1)).m_msaRefreshToken = (jarg2 == null) ? "" : jarg2;
    }

    public static void XBLServices_SetMsaToken(long jarg1, XBLServices jarg1_, String jarg2)
    {
        ((SdkXbl) n(jarg1)).m_msaToken = (jarg2 == null) ? "" : jarg2;
    }

    public static void XBLServices_StartLogin(long jarg1, XBLServices jarg1_, long jarg2, AsyncCallbackExternalAccountInfo jarg2_)
    {
        if (jarg2 != 0)
        {
            ((SdkXbl) n(jarg1)).startLogin((NCallback) n(jarg2));
        }
    }

    public static void XBLServices_Update(long jarg1, XBLServices jarg1_)
    {
        // Xbox Live answers are given when asked, so there is nothing left to run here.
    }

    public static void delete_AcceptTOSEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AccountInfoCreation(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AnalyticsClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AnalyticsHookInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ApplicationClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ApplicationInstance(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ApplicationPlatformType(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ApplicationUsed(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ApplicationUsedVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Applications(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncCallbackExternalAccountInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncCallbackInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncCallbackString(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncCallbackUsersProfiles(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncCallbackVoid(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AsyncMethodInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_AuthenticationClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_CommonConfirmEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_CommonHardwareBackEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ConfigurationClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ConnectWithFirstPartyEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_CreateUplayAccountEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Credentials(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DateRange(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DateTime(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DisplayCallbackInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DisplayControllerFactoryInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DisplayControllerInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DisplayEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_DisplaySelectedFriendEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ErrorDetails(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_EventHandlerInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_EventsClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ExternalAccountInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ExternalToken(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Facade(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FacebookClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartiesClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyClientInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyCompletedInformationEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyFriendData(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyFriendDataVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyGetFriends(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyGetToken(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyGetUserPresence(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyGetUserProfiles(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyLogin(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FirstPartyLogout(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FlowError(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FlowErrorVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FlowsClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Friend(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsDisplayControllerInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsFlowExternalCallback(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsGroup(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsGroupPtrVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FriendsList(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureBaseExternalAccountInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureBaseUsersProfiles(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureExternalAccountInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureString(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureUsersProfiles(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_FutureVoid(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_GameConfig(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Guid(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_HttpClientInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_HttpResponseExternalCallback(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ImportWithFirstPartyEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_LoginWithUplayEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_NativeFactoryInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_NativeSingletons(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_NotificationClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_PSNObjectParser(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_PgColor(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_PlaygroundSetup(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Profile(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ProfileClient(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_Properties(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_RecentlyMetData(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_RecentlyMetDataVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_ResetPasswordEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_SearchFriendsEvent(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_SecureInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_SecureInfoManagerInterface(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_SessionInfo(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_SkinConfig(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_StringVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_UplayProfile(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_UserPresence(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_UserProfile(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_UserProfileVector(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_UsersProfiles(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static void delete_XBLServices(long jarg1)
    {
        SdkHandles.remove(jarg1);
    }

    public static long new_AcceptTOSEvent(boolean jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "AcceptTOSEvent", jarg1));
    }

    public static long new_AccountInfoCreation()
    {
        return h(new NAccountInfoCreation());
    }

    public static long new_AnalyticsHookInterface()
    {
        return h(new NDirector());
    }

    public static long new_Applications()
    {
        NApplications applications = new NApplications();
        applications.m_displayName = SdkFacade.applicationName();
        return h(applications);
    }

    public static long new_CommonConfirmEvent(boolean jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "CommonConfirmEvent", jarg1));
    }

    public static long new_CommonHardwareBackEvent(int jarg1)
    {
        return h(new NDisplayEvent(CommonDisplayEventType.kOnHardwareBack.swigValue(), "CommonHardwareBackEvent", jarg1));
    }

    public static long new_ConnectWithFirstPartyEvent(int jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "ConnectWithFirstPartyEvent", AccountType.swigToEnum(jarg1)));
    }

    public static long new_CreateUplayAccountEvent(long jarg1, AccountInfoCreation jarg1_)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "CreateUplayAccountEvent", ((NAccountInfoCreation) n(jarg1)).copy()));
    }

    public static long new_Credentials__SWIG_0()
    {
        return h(new NCredentials());
    }

    public static long new_Credentials__SWIG_1(String jarg1, String jarg2)
    {
        NCredentials credentials = new NCredentials();
        credentials.m_email = (jarg1 == null) ? "" : jarg1;
        credentials.m_password = (jarg2 == null) ? "" : jarg2;
        return h(credentials);
    }

    public static long new_Credentials__SWIG_2(long jarg1, ExternalToken jarg1_, String jarg2)
    {
        NCredentials credentials = new NCredentials();
        NExternalToken token = n(jarg1);
        credentials.m_externalToken = new NExternalToken(token.m_userId, token.m_accountType);
        credentials.m_email = (jarg2 == null) ? "" : jarg2;
        return h(credentials);
    }

    public static long new_DateTime(int jarg1, short jarg2, short jarg3, short jarg4, short jarg5, short jarg6)
    {
        return h(new NDateTime(jarg1, jarg2, jarg3, jarg4, jarg5, jarg6));
    }

    public static long new_DisplayControllerFactoryInterface()
    {
        return h(new NDirector());
    }

    public static long new_DisplayEvent(int jarg1)
    {
        return h(new NDisplayEvent(jarg1, "DisplayEvent", null));
    }

    public static long new_DisplaySelectedFriendEvent(String jarg1)
    {
        return h(new NDisplayEvent(FriendsDisplayEventType.kOnFriendSelected.swigValue(), "DisplaySelectedFriendEvent", jarg1));
    }

    public static long new_ErrorDetails(int jarg1, String jarg2)
    {
        return h(new NErrorDetails(jarg1, jarg2));
    }

    public static long new_EventHandlerInterface()
    {
        return h(new NDirector());
    }

    public static long new_ExternalAccountInfo()
    {
        return h(new NExternalAccountInfo());
    }

    public static long new_ExternalToken(String jarg1, int jarg2)
    {
        return h(new NExternalToken(jarg1, jarg2));
    }

    public static long new_FirstPartyClientInterface()
    {
        return h(new NDirector());
    }

    public static long new_FirstPartyCompletedInformationEvent(long jarg1, AccountInfoCreation jarg1_)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "FirstPartyCompletedInformationEvent", ((NAccountInfoCreation) n(jarg1)).copy()));
    }

    public static long new_FlowErrorVector()
    {
        return h(new ArrayList<NFlowError>());
    }

    public static long new_Friend__SWIG_0()
    {
        return h(new NFriend());
    }

    public static long new_Friend__SWIG_1(long jarg1, Guid jarg1_, int jarg2)
    {
        NFriend friend = new NFriend();
        friend.m_userId = new NGuid(((NGuid) n(jarg1)).m_value);
        friend.m_relationship = jarg2;
        return h(friend);
    }

    public static long new_Friend__SWIG_2(long jarg1, Friend jarg1_)
    {
        return h(((NFriend) n(jarg1)).copy());
    }

    public static long new_FriendsDisplayControllerInterface()
    {
        return h(new NDirector());
    }

    public static long new_FriendsFlowExternalCallback()
    {
        return h(new NDirector());
    }

    public static long new_FriendsList__SWIG_0(boolean jarg1, boolean jarg2)
    {
        return h(new NFriendsList());
    }

    public static long new_FriendsList__SWIG_1(boolean jarg1)
    {
        return h(new NFriendsList());
    }

    public static long new_FriendsList__SWIG_2()
    {
        return h(new NFriendsList());
    }

    public static long new_FutureBaseExternalAccountInfo__SWIG_0()
    {
        return h(new NFuture(""));
    }

    public static long new_FutureBaseExternalAccountInfo__SWIG_1(long jarg1, FutureBaseExternalAccountInfo jarg1_)
    {
        return h(copy((NFuture) n(jarg1)));
    }

    public static long new_FutureBaseUsersProfiles__SWIG_0()
    {
        return h(new NFuture(""));
    }

    public static long new_FutureBaseUsersProfiles__SWIG_1(long jarg1, FutureBaseUsersProfiles jarg1_)
    {
        return h(copy((NFuture) n(jarg1)));
    }

    public static long new_FutureExternalAccountInfo()
    {
        return h(new NFuture(""));
    }

    public static long new_FutureUsersProfiles()
    {
        return h(new NFuture(""));
    }

    public static long new_GameConfig(String jarg1, String jarg2, String jarg3)
    {
        NGameConfig config = new NGameConfig();
        config.m_applicationId = jarg1;
        config.m_buildId = jarg2;
        config.m_configType = jarg3;
        config.m_skinConfig = SdkFacade.newSkinConfig();
        return h(config);
    }

    public static long new_Guid(String jarg1)
    {
        return h(new NGuid(jarg1));
    }

    public static long new_HttpResponseExternalCallback()
    {
        return h(new NDirector());
    }

    public static long new_ImportWithFirstPartyEvent(int jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "ImportWithFirstPartyEvent", AccountType.swigToEnum(jarg1)));
    }

    public static long new_LoginWithUplayEvent(long jarg1, Credentials jarg1_)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "LoginWithUplayEvent", ((NCredentials) n(jarg1)).copy()));
    }

    public static long new_NativeFactoryInterface()
    {
        return h(new NDirector());
    }

    public static long new_PSNObjectParser()
    {
        return h(new Object());
    }

    public static long new_PgColor(int jarg1)
    {
        return h(new NColor(jarg1));
    }

    public static long new_RecentlyMetData__SWIG_0()
    {
        return h(new NRecentlyMetData());
    }

    public static long new_RecentlyMetData__SWIG_1(long jarg1, Profile jarg1_, long jarg2, Applications jarg2_, long jarg3, DateTime jarg3_)
    {
        NRecentlyMetData data = new NRecentlyMetData();
        data.m_profile = n(jarg1);
        data.m_applications = n(jarg2);
        data.m_lastMeetingDate = ((NDateTime) n(jarg3)).copy();
        return h(data);
    }

    public static long new_ResetPasswordEvent(String jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "ResetPasswordEvent", jarg1));
    }

    public static long new_SearchFriendsEvent(String jarg1)
    {
        return h(new NDisplayEvent(InvalidDisplayEventId_get(), "SearchFriendsEvent", jarg1));
    }

    public static long new_SecureInfo()
    {
        return h(new NSecureInfo());
    }

    public static long new_SessionInfo()
    {
        return h(new NSessionInfo());
    }

    public static long new_SkinConfig(long jarg1, SkinConfig jarg1_)
    {
        return h(((NSkinConfig) n(jarg1)).copy());
    }

    public static long new_UsersProfiles()
    {
        return h(new NUsersProfiles());
    }

    public static long new_XBLServices()
    {
        return h(new SdkXbl());
    }
}
