// Stand-in for the Playground native libraries: the native objects behind the proxies.
package com.calranor.playground;

import java.time.LocalDateTime;
import java.time.Period;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The native objects, one plain class each. Copies follow the C++ copy semantics of the SDK.
 */
final class SdkObjects
{
    private SdkObjects()
    {
    }

    static final class NGuid
    {
        String m_value;

        NGuid(String value)
        {
            m_value = (value == null) ? "" : value;
        }

        boolean isValid()
        {
            try
            {
                UUID uuid = UUID.fromString(m_value);
                return uuid.getMostSignificantBits() != 0 || uuid.getLeastSignificantBits() != 0;
            }
            catch (IllegalArgumentException e)
            {
                return false;
            }
        }
    }

    static final class NExternalToken
    {
        String m_userId;
        int m_accountType;

        NExternalToken(String userId, int accountType)
        {
            m_userId = userId;
            m_accountType = accountType;
        }
    }

    static final class NCredentials
    {
        String m_email = "";
        String m_password = "";
        NExternalToken m_externalToken = null;

        NCredentials copy()
        {
            NCredentials copy = new NCredentials();
            copy.m_email = m_email;
            copy.m_password = m_password;
            copy.m_externalToken = (m_externalToken == null) ? null : new NExternalToken(m_externalToken.m_userId, m_externalToken.m_accountType);
            return copy;
        }
    }

    static final class NDateTime
    {
        int m_year;
        short m_month;
        short m_day;
        short m_hour;
        short m_minute;
        short m_second;

        NDateTime(int year, short month, short day, short hour, short minute, short second)
        {
            m_year = year;
            m_month = month;
            m_day = day;
            m_hour = hour;
            m_minute = minute;
            m_second = second;
        }

        static NDateTime of(LocalDateTime time)
        {
            return new NDateTime(time.getYear(), (short) time.getMonthValue(), (short) time.getDayOfMonth(),
                    (short) time.getHour(), (short) time.getMinute(), (short) time.getSecond());
        }

        boolean isValid()
        {
            return toLocalDateTime() != null;
        }

        LocalDateTime toLocalDateTime()
        {
            try
            {
                return LocalDateTime.of(m_year, m_month, m_day, m_hour, m_minute, m_second);
            }
            catch (RuntimeException e)
            {
                return null;
            }
        }

        NDateTime copy()
        {
            return new NDateTime(m_year, m_month, m_day, m_hour, m_minute, m_second);
        }
    }

    static final class NDateRange
    {
        boolean m_valid = false;
        short m_years;
        short m_months;
        short m_days;
        short m_hours;
        short m_minutes;

        /** The time from one moment to a later one; invalid when either is missing. */
        static NDateRange between(LocalDateTime from, LocalDateTime to)
        {
            NDateRange range = new NDateRange();
            if (from != null && to != null && !to.isBefore(from))
            {
                Period period = Period.between(from.toLocalDate(), to.toLocalDate());
                LocalDateTime rest = from.plus(period);
                if (rest.isAfter(to))
                {
                    period = period.minusDays(1);
                    rest = from.plus(period);
                }
                Duration duration = Duration.between(rest, to);
                range.m_valid = true;
                range.m_years = (short) period.getYears();
                range.m_months = (short) period.getMonths();
                range.m_days = (short) period.getDays();
                range.m_hours = (short) duration.toHours();
                range.m_minutes = (short) (duration.toMinutes() % 60);
            }
            return range;
        }

        NDateRange copy()
        {
            NDateRange copy = new NDateRange();
            copy.m_valid = m_valid;
            copy.m_years = m_years;
            copy.m_months = m_months;
            copy.m_days = m_days;
            copy.m_hours = m_hours;
            copy.m_minutes = m_minutes;
            return copy;
        }
    }

    static final class NErrorDetails
    {
        int m_code;
        String m_message;

        NErrorDetails(int code, String message)
        {
            m_code = code;
            m_message = message;
        }

        NErrorDetails copy()
        {
            return new NErrorDetails(m_code, m_message);
        }
    }

    static final class NAccountInfoCreation
    {
        String m_email = "";
        String m_password = "";
        NDateTime m_dateOfBirth = new NDateTime(0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
        String m_nameOnPlatform = "";
        boolean m_arePoliciesAccepted = false;

        NAccountInfoCreation copy()
        {
            NAccountInfoCreation copy = new NAccountInfoCreation();
            copy.m_email = m_email;
            copy.m_password = m_password;
            copy.m_dateOfBirth = m_dateOfBirth.copy();
            copy.m_nameOnPlatform = m_nameOnPlatform;
            copy.m_arePoliciesAccepted = m_arePoliciesAccepted;
            return copy;
        }
    }

    static final class NExternalAccountInfo
    {
        String m_token = "";
        String m_username = "";

        NExternalAccountInfo copy()
        {
            NExternalAccountInfo copy = new NExternalAccountInfo();
            copy.m_token = m_token;
            copy.m_username = m_username;
            return copy;
        }
    }

    static final class NProfile
    {
        NGuid m_userId;
        String m_name;

        NProfile(String userId, String name)
        {
            m_userId = new NGuid(userId);
            m_name = name;
        }
    }

    /** A first-party profile; m_ubiProfile is set when an account is linked to it. */
    static final class NUserProfile
    {
        String m_id = "";
        String m_username = "";
        String m_presence = "";
        NProfile m_ubiProfile = null;

        NUserProfile copy()
        {
            NUserProfile copy = new NUserProfile();
            copy.m_id = m_id;
            copy.m_username = m_username;
            copy.m_presence = m_presence;
            copy.m_ubiProfile = (m_ubiProfile == null) ? null : new NProfile(m_ubiProfile.m_userId.m_value, m_ubiProfile.m_name);
            return copy;
        }
    }

    static final class NUsersProfiles
    {
        ArrayList<NUserProfile> m_list = new ArrayList<NUserProfile>();

        NUsersProfiles copy()
        {
            NUsersProfiles copy = new NUsersProfiles();
            for (NUserProfile profile : m_list)
            {
                copy.m_list.add(profile.copy());
            }
            return copy;
        }
    }

    static final class NUserPresence
    {
        String m_status = "";
    }

    static final class NUplayProfile
    {
        String m_avatarUrl = "";
    }

    static final class NApplications
    {
        String m_displayName = "";
        int m_platformType = 0;
    }

    static final class NApplicationUsed
    {
        String m_name = "";
    }

    static final class NFirstPartyFriendData
    {
        int m_accountType;
        String m_username;
        String m_accountName;

        NFirstPartyFriendData(int accountType, String username, String accountName)
        {
            m_accountType = accountType;
            m_username = username;
            m_accountName = accountName;
        }
    }

    static final class NRecentlyMetData
    {
        NProfile m_profile = new NProfile("", "");
        NApplications m_applications = new NApplications();
        NDateTime m_lastMeetingDate = new NDateTime(0, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0);
        NDateRange m_elapsedBetweenMeetingAndRefresh = new NDateRange();
        int m_groupId = 0;
    }

    static final class NFriend
    {
        NGuid m_userId = new NGuid("");
        String m_uplayUsername = "";
        NUplayProfile m_uplayProfile = new NUplayProfile();
        int m_relationship = 0;
        boolean m_online = false;
        boolean m_onlineOnGame = false;
        String m_lastGamePlayed = "";
        int m_lastGamePlatform = 0;
        LocalDateTime m_lastGameTime = null;
        int m_groupId = 0;
        ArrayList<NFirstPartyFriendData> m_firstPartyData = new ArrayList<NFirstPartyFriendData>();
        ArrayList<NRecentlyMetData> m_recentlyMet = new ArrayList<NRecentlyMetData>();
        ArrayList<NApplicationUsed> m_applicationsUsed = new ArrayList<NApplicationUsed>();

        NFriend copy()
        {
            NFriend copy = new NFriend();
            copy.m_userId = new NGuid(m_userId.m_value);
            copy.m_uplayUsername = m_uplayUsername;
            copy.m_uplayProfile = m_uplayProfile;
            copy.m_relationship = m_relationship;
            copy.m_online = m_online;
            copy.m_onlineOnGame = m_onlineOnGame;
            copy.m_lastGamePlayed = m_lastGamePlayed;
            copy.m_lastGamePlatform = m_lastGamePlatform;
            copy.m_lastGameTime = m_lastGameTime;
            copy.m_groupId = m_groupId;
            copy.m_firstPartyData.addAll(m_firstPartyData);
            copy.m_recentlyMet.addAll(m_recentlyMet);
            copy.m_applicationsUsed.addAll(m_applicationsUsed);
            return copy;
        }
    }

    static final class NFriendsList
    {
        ArrayList<NFriend> m_friends = new ArrayList<NFriend>();
    }

    static final class NFriendsGroup
    {
        NFriendsList m_friends = new NFriendsList();
        int m_relationship = 0;
        int m_groupId = 0;
        boolean m_isSuggestedFriendImported = false;
    }

    static final class NFlowError
    {
        int m_displayType;
        int m_field;
        int m_code;
        String m_descriptionLocalizationKey;
        boolean m_flowNeedsErrorConfirmed;
    }

    static final class NColor
    {
        int m_argb;

        NColor(int argb)
        {
            m_argb = argb;
        }
    }

    static final class NProperties
    {
        Map<String, String> m_values = new HashMap<String, String>();

        NProperties copy()
        {
            NProperties copy = new NProperties();
            copy.m_values.putAll(m_values);
            return copy;
        }
    }

    static final class NSkinConfig
    {
        int m_theme;
        int m_buttonShape;
        NColor m_highlightColor;
        NColor m_darkHighlightColor;
        NColor m_disabledColor;
        NColor m_linkColor;
        NColor m_darkLinkColor;
        NColor m_backgroundColor;
        NProperties m_authenticationProperties = new NProperties();
        NProperties m_friendsProperties = new NProperties();

        NSkinConfig copy()
        {
            NSkinConfig copy = new NSkinConfig();
            copy.m_theme = m_theme;
            copy.m_buttonShape = m_buttonShape;
            copy.m_highlightColor = m_highlightColor;
            copy.m_darkHighlightColor = m_darkHighlightColor;
            copy.m_disabledColor = m_disabledColor;
            copy.m_linkColor = m_linkColor;
            copy.m_darkLinkColor = m_darkLinkColor;
            copy.m_backgroundColor = m_backgroundColor;
            copy.m_authenticationProperties = m_authenticationProperties.copy();
            copy.m_friendsProperties = m_friendsProperties.copy();
            return copy;
        }
    }

    static final class NGameConfig
    {
        String m_applicationId;
        String m_buildId;
        String m_configType;
        String m_country = "";
        String m_language = "";
        String m_applicationVersion = "";
        NSkinConfig m_skinConfig;
    }

    static final class NSessionInfo
    {
        String m_ticket = "";
        String m_sessionId = "";
        NGuid m_profileId = new NGuid("");
        NGuid m_userId = new NGuid("");
        String m_nameOnPlatform = "";
        boolean m_expired = false;
        boolean m_legalOptinsAccepted = false;
        int m_environmentCode = 0;
        String m_environmentName = "";
        long m_serverTimeOffsetMillis = 0;
        NCredentials m_credentials = new NCredentials();
    }

    /**
     * A display event; m_kind names the event class and m_value holds its argument.
     */
    static final class NDisplayEvent
    {
        int m_eventType;
        String m_kind;
        Object m_value;

        NDisplayEvent(int eventType, String kind, Object value)
        {
            m_eventType = eventType;
            m_kind = kind;
            m_value = value;
        }

        NDisplayEvent copy()
        {
            return new NDisplayEvent(m_eventType, m_kind, m_value);
        }
    }

    /**
     * A display callback: the events the display sends wait here for the flow that owns it.
     */
    static final class NDisplayCallback
    {
        final ConcurrentLinkedQueue<NDisplayEvent> m_events = new ConcurrentLinkedQueue<NDisplayEvent>();
        Runnable m_onUpdate = null;
    }

    /**
     * The native side of a director object: the Java object it calls back, and the member
     * variables of its class.
     */
    static final class NDirector
    {
        Object m_self = null;
        final Map<String, Object> m_fields = new HashMap<String, Object>();
    }

    static final class NSecureInfo
    {
        boolean m_isSuccess = false;
        String m_value = "";
    }

    /**
     * The shared state of a future and of the callback that completes it. Only the first outcome
     * counts.
     */
    static final class NFuture
    {
        static final int PROCESSING = 0;
        static final int SUCCEEDED = 1;
        static final int FAILED = 2;
        static final int CANCELED = 3;

        int m_state = PROCESSING;
        Object m_result = null;
        NErrorDetails m_error = null;
        String m_description;

        NFuture(String description)
        {
            m_description = description;
        }

        synchronized boolean succeed(Object result)
        {
            if (m_state != PROCESSING)
            {
                return false;
            }
            m_result = result;
            m_state = SUCCEEDED;
            notifyAll();
            return true;
        }

        synchronized boolean fail(NErrorDetails error)
        {
            if (m_state != PROCESSING)
            {
                return false;
            }
            m_error = error;
            m_state = FAILED;
            notifyAll();
            return true;
        }

        synchronized void cancel()
        {
            if (m_state == PROCESSING)
            {
                m_error = new NErrorDetails(ErrorCode.CANCELLED.swigValue(), "cancelled");
                m_state = CANCELED;
                notifyAll();
            }
        }

        synchronized int state()
        {
            return m_state;
        }

        synchronized boolean waitFor(long milliseconds)
        {
            long end = System.currentTimeMillis() + milliseconds;
            while (m_state == PROCESSING)
            {
                long left = end - System.currentTimeMillis();
                if (left <= 0)
                {
                    break;
                }
                try
                {
                    wait(left);
                }
                catch (InterruptedException e)
                {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            return m_state != PROCESSING;
        }
    }

    /** What happens with the outcome a first-party client reports through a callback. */
    interface Outcome
    {
        void succeeded(Object result);

        void failed(NErrorDetails error);
    }

    static final class NCallback
    {
        final NFuture m_future;
        final Outcome m_outcome;

        NCallback(NFuture future, Outcome outcome)
        {
            m_future = future;
            m_outcome = outcome;
        }
    }

    /** A first-party call handed to a first-party client's ImplementCall. */
    static final class NAsyncMethod
    {
        static final int LOGIN = 1;
        static final int GET_TOKEN = 2;
        static final int GET_USER_PROFILES = 3;
        static final int GET_USER_PRESENCE = 4;
        static final int GET_FRIENDS = 5;
        static final int LOGOUT = 6;

        final int m_type;
        final NCallback m_callback;
        int m_environment = 0;
        boolean m_signInAnotherUser = false;
        boolean m_forceRefresh = false;
        ArrayList<String> m_profileIds = new ArrayList<String>();
        String m_profileId = "";

        NAsyncMethod(int type, NCallback callback)
        {
            m_type = type;
            m_callback = callback;
        }
    }
}
