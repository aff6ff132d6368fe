// Stand-in for the Playground native libraries: the account and friends service they talk to.
package com.calranor.playground;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.SdkObjects.NApplications;
import com.calranor.playground.SdkObjects.NDateTime;
import com.calranor.playground.SdkObjects.NFirstPartyFriendData;
import com.calranor.playground.SdkObjects.NFriend;
import com.calranor.playground.SdkObjects.NFriendsGroup;
import com.calranor.playground.SdkObjects.NFriendsList;
import com.calranor.playground.SdkObjects.NProfile;
import com.calranor.playground.SdkObjects.NRecentlyMetData;

/**
 * Accounts and their friends data, kept in the service file. Accounts are made by account
 * creation; each has a user id, an e-mail, a password (kept as its SHA-256), a name, a date of
 * birth, whether the policies were accepted and the first-party identities linked to it.
 * Friendships are mutual; a request is kept in its sender's list; recently met entries are
 * "userId@epochMillis".
 */
final class SdkAccounts
{
    private static final SdkStore s_store = SdkStore.SERVICE;

    private SdkAccounts()
    {
    }

    private static String hash(String password)
    {
        try
        {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8)))
            {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static synchronized List<String> accounts()
    {
        return s_store.getList("accounts");
    }

    static synchronized String findByEmail(String email)
    {
        return s_store.get("email." + email.trim().toLowerCase(Locale.ROOT));
    }

    static synchronized boolean exists(String userId)
    {
        return userId != null && accounts().contains(userId);
    }

    static String field(String userId, String name)
    {
        return s_store.get("account." + userId + "." + name, "");
    }

    static void setField(String userId, String name, String value)
    {
        s_store.put("account." + userId + "." + name, value);
    }

    /**
     * Creates an account; returns its user id, or null with the reason in error[0].
     */
    static synchronized String create(NAccountInfoCreation info, ErrorCode[] error)
    {
        if (info.m_email == null || info.m_email.trim().isEmpty())
        {
            error[0] = ErrorCode.AUTH_FAULT_EMAIL_REQUIRED;
            return null;
        }
        if (info.m_password == null || info.m_password.isEmpty())
        {
            error[0] = ErrorCode.AUTH_FAULT_PASSWORD_REQUIRED;
            return null;
        }
        if (findByEmail(info.m_email) != null)
        {
            error[0] = ErrorCode.AUTH_FAULT_INVALID_PARAMETER;
            return null;
        }
        String userId = UUID.randomUUID().toString();
        String email = info.m_email.trim();
        int at = email.indexOf('@');
        String name = !info.m_nameOnPlatform.isEmpty() ? info.m_nameOnPlatform : (at > 0 ? email.substring(0, at) : email);
        setField(userId, "email", email);
        setField(userId, "password", hash(info.m_password));
        setField(userId, "name", name);
        setField(userId, "profileId", UUID.randomUUID().toString());
        setField(userId, "dateOfBirth", info.m_dateOfBirth.m_year + "-" + info.m_dateOfBirth.m_month + "-" + info.m_dateOfBirth.m_day);
        setField(userId, "policiesAccepted", String.valueOf(info.m_arePoliciesAccepted));
        s_store.put("email." + email.toLowerCase(Locale.ROOT), userId);
        s_store.addToList("accounts", userId);
        return userId;
    }

    /**
     * Checks an e-mail and password; returns the user id, or null with the reason in error[0]:
     * an unknown e-mail and a wrong password fail with different codes.
     */
    static synchronized String checkPassword(String email, String password, ErrorCode[] error)
    {
        if (email == null || email.trim().isEmpty())
        {
            error[0] = ErrorCode.AUTH_FAULT_EMAIL_REQUIRED;
            return null;
        }
        if (password == null || password.isEmpty())
        {
            error[0] = ErrorCode.AUTH_FAULT_PASSWORD_REQUIRED;
            return null;
        }
        String userId = findByEmail(email);
        if (userId == null)
        {
            error[0] = ErrorCode.AUTH_PLAYER_HAS_NO_UPLAY_ACCOUNT;
            return null;
        }
        if (!field(userId, "password").equals(hash(password)))
        {
            error[0] = ErrorCode.AUTH_FAULT_UNAUTHORIZED;
            return null;
        }
        return userId;
    }

    static synchronized void linkFirstParty(String userId, AccountType accountType, String username)
    {
        setField(userId, "firstParty." + accountType.name(), username);
        s_store.put("firstParty." + accountType.name() + "." + username, userId);
    }

    /** The account a first-party identity is linked to, or null. */
    static synchronized String findByFirstParty(AccountType accountType, String username)
    {
        return s_store.get("firstParty." + accountType.name() + "." + username);
    }

    static String name(String userId)
    {
        return field(userId, "name");
    }

    // ---------------------------------------------------------------------------------------
    // Friends

    static synchronized List<String> friends(String userId)
    {
        return s_store.getList("friends." + userId);
    }

    static synchronized List<String> requestsSent(String userId)
    {
        return s_store.getList("sent." + userId);
    }

    static synchronized List<String> requestsReceived(String userId)
    {
        List<String> received = new ArrayList<String>();
        for (String other : accounts())
        {
            if (requestsSent(other).contains(userId))
            {
                received.add(other);
            }
        }
        return received;
    }

    /** Friends of friends that are not already friends or in a request with the user. */
    static synchronized List<String> suggestions(String userId)
    {
        List<String> known = new ArrayList<String>(friends(userId));
        known.addAll(requestsSent(userId));
        known.addAll(requestsReceived(userId));
        known.add(userId);
        List<String> suggestions = new ArrayList<String>();
        for (String friend : friends(userId))
        {
            for (String candidate : friends(friend))
            {
                if (!known.contains(candidate) && !suggestions.contains(candidate))
                {
                    suggestions.add(candidate);
                }
            }
        }
        return suggestions;
    }

    /** The recently met entries of a user, as "userId@epochMillis". */
    static synchronized List<String> recentlyMet(String userId)
    {
        return s_store.getList("met." + userId);
    }

    /** Records that two users met now, on both sides. */
    static synchronized void meet(String userId, String otherId)
    {
        long now = System.currentTimeMillis();
        for (String[] pair : new String[][] { { userId, otherId }, { otherId, userId } })
        {
            List<String> met = recentlyMet(pair[0]);
            met.removeIf(entry -> entry.startsWith(pair[1] + "@"));
            met.add(0, pair[1] + "@" + now);
            s_store.putList("met." + pair[0], met);
        }
    }

    static synchronized void sendRequest(String userId, String otherId)
    {
        if (requestsSent(otherId).contains(userId))
        {
            acceptRequest(userId, otherId);
        }
        else if (!friends(userId).contains(otherId))
        {
            s_store.addToList("sent." + userId, otherId);
        }
    }

    static synchronized void cancelRequest(String userId, String otherId)
    {
        s_store.removeFromList("sent." + userId, otherId);
    }

    static synchronized void acceptRequest(String userId, String senderId)
    {
        s_store.removeFromList("sent." + senderId, userId);
        s_store.removeFromList("sent." + userId, senderId);
        s_store.addToList("friends." + userId, senderId);
        s_store.addToList("friends." + senderId, userId);
    }

    static synchronized void declineRequest(String userId, String senderId)
    {
        s_store.removeFromList("sent." + senderId, userId);
    }

    static synchronized void removeFriend(String userId, String friendId)
    {
        s_store.removeFromList("friends." + userId, friendId);
        s_store.removeFromList("friends." + friendId, userId);
    }

    /** Accounts other than the user whose name or e-mail contains the text, ignoring case. */
    static synchronized List<String> search(String userId, String text)
    {
        String needle = text.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<String>();
        if (needle.isEmpty())
        {
            return found;
        }
        for (String other : accounts())
        {
            if (!other.equals(userId) && (name(other).toLowerCase(Locale.ROOT).contains(needle)
                    || field(other, "email").toLowerCase(Locale.ROOT).contains(needle)))
            {
                found.add(other);
            }
        }
        return found;
    }

    /** The relationship of another account to the user, as a FriendsRelationship value. */
    static synchronized FriendsRelationship relationship(String userId, String otherId)
    {
        if (otherId.equals(userId))
        {
            return FriendsRelationship.kCurrentUser;
        }
        if (friends(userId).contains(otherId))
        {
            return FriendsRelationship.kFriends;
        }
        if (requestsSent(userId).contains(otherId))
        {
            return FriendsRelationship.kPendingSentInvite;
        }
        if (requestsSent(otherId).contains(userId))
        {
            return FriendsRelationship.kPendingReceivedInvite;
        }
        for (String entry : recentlyMet(userId))
        {
            if (entry.startsWith(otherId + "@"))
            {
                return FriendsRelationship.kRecentlyMet;
            }
        }
        return FriendsRelationship.kNoRelationship;
    }

    /** Builds the friend record of another account as the user sees it. */
    static synchronized NFriend friend(String userId, String otherId, int groupId, String onlineUserId)
    {
        NFriend friend = new NFriend();
        friend.m_userId = new SdkObjects.NGuid(otherId);
        friend.m_uplayUsername = name(otherId);
        friend.m_relationship = relationship(userId, otherId).swigValue();
        friend.m_online = otherId.equals(onlineUserId);
        friend.m_groupId = groupId;
        for (AccountType accountType : AccountType.values())
        {
            String username = field(otherId, "firstParty." + accountType.name());
            if (!username.isEmpty())
            {
                // The account name is the first party's name, shown beside the username.
                String platform = (accountType == AccountType.kPSN) ? "PSN" : (accountType == AccountType.kXBL) ? "Xbox Live" : accountType.name().substring(1);
                friend.m_firstPartyData.add(new NFirstPartyFriendData(accountType.swigValue(), username, platform));
            }
        }
        for (String entry : recentlyMet(userId))
        {
            if (entry.startsWith(otherId + "@"))
            {
                LocalDateTime met = LocalDateTime.ofInstant(Instant.ofEpochMilli(Long.parseLong(entry.substring(entry.indexOf('@') + 1))), ZoneId.systemDefault());
                NRecentlyMetData data = new NRecentlyMetData();
                data.m_profile = new NProfile(otherId, name(otherId));
                data.m_applications = new NApplications();
                data.m_applications.m_displayName = SdkFacade.applicationName();
                data.m_lastMeetingDate = NDateTime.of(met);
                data.m_groupId = groupId;
                friend.m_recentlyMet.add(data);
            }
        }
        return friend;
    }

    static NFriendsGroup group(String userId, List<String> others, FriendsRelationship relationship, int groupId, String onlineUserId)
    {
        NFriendsGroup group = new NFriendsGroup();
        group.m_relationship = relationship.swigValue();
        group.m_groupId = groupId;
        group.m_friends = list(userId, others, groupId, onlineUserId);
        return group;
    }

    static NFriendsList list(String userId, List<String> others, int groupId, String onlineUserId)
    {
        NFriendsList list = new NFriendsList();
        for (String other : others)
        {
            String otherId = other.contains("@") ? other.substring(0, other.indexOf('@')) : other;
            list.m_friends.add(friend(userId, otherId, groupId, onlineUserId));
        }
        return list;
    }
}
