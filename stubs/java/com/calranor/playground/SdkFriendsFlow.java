// Stand-in for the Playground native libraries: the friends flow engine.
package com.calranor.playground;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.calranor.playground.SdkObjects.NDisplayCallback;
import com.calranor.playground.SdkObjects.NDisplayEvent;
import com.calranor.playground.SdkObjects.NFlowError;
import com.calranor.playground.SdkObjects.NFriendsGroup;
import com.calranor.playground.SdkObjects.NFuture;
import com.calranor.playground.SdkObjects.NGuid;
import com.calranor.playground.SdkObjects.NUserProfile;
import com.calranor.playground.SdkObjects.NUsersProfiles;

/**
 * Drives the friends display controller that the registered display controller factory creates.
 * The display's events wait in the flow's display callback and are handled on each presentation
 * tick: tab and screen changes (a stack of states for back), the lists of the logged-in account,
 * search, friend actions (the friend is selected by a DisplaySelectedFriendEvent before its action)
 * and first-party imports. Without network, loading a list gives a page error and an action a
 * bar error.
 */
final class SdkFriendsFlow
{
    private static final int FIRST_PARTY_IDS = SdkFacade.PSN_ID | SdkFacade.XBL_ID;
    private static final int RECENTLY_MET_GROUP_ID = 1;

    private final SdkFacade m_facade;
    private final NDisplayCallback m_callback = new NDisplayCallback();
    private final ArrayDeque<FriendsState> m_states = new ArrayDeque<FriendsState>();
    private FriendsDisplayControllerInterface m_controller = null;
    private String m_selectedFriend = null;
    private String m_searchText = null;
    private NFuture m_import = null;
    private int m_importId = 0;

    SdkFriendsFlow(SdkFacade facade)
    {
        m_facade = facade;
    }

    /** Shows the flow on the page of the start page value; false when no factory gives a controller. */
    boolean launch(int startPage)
    {
        if (m_facade.m_displayControllerFactory == null)
        {
            return false;
        }
        m_callback.m_onUpdate = this::update;
        m_controller = m_facade.m_displayControllerFactory.CreateFriendsDisplayController(new DisplayCallbackInterface(SdkHandles.of(m_callback), false));
        if (m_controller == null)
        {
            return false;
        }
        m_controller.SetFriendCellSelectable(true);
        m_controller.DisplayFirstPartiesImports(importMask());
        show(FriendsState.swigToEnum(PlaygroundJNI.ToFriendsState(startPage)), -1);
        return true;
    }

    /** Called when the flow closes: the display goes and its later events are dropped. */
    void closeDisplay(boolean closedOnHardwareBack)
    {
        m_callback.m_onUpdate = null;
        m_controller.Close(closedOnHardwareBack);
    }

    private void close(boolean closedOnHardwareBack)
    {
        m_facade.closeFlow(Flows.kFriendsFlow, closedOnHardwareBack);
    }

    private void update()
    {
        NDisplayEvent event;
        while ((event = m_callback.m_events.poll()) != null && m_callback.m_onUpdate != null)
        {
            handle(event);
        }
        if (m_import != null && m_import.m_state != NFuture.PROCESSING)
        {
            imported();
        }
        if (m_facade.m_friendsGoToRootViewRequested && m_callback.m_onUpdate != null)
        {
            m_facade.m_friendsGoToRootViewRequested = false;
            FriendsState from = m_states.peek();
            while (m_states.size() > 1)
            {
                m_states.pop();
            }
            if (from != m_states.peek())
            {
                m_controller.TransitionToState(m_states.peek().swigValue(), from.swigValue());
            }
        }
    }

    /**
     * A host that shows friends' profiles itself (its external callback has an action on the selected
     * friend) gets the friend's profile id; true when it showed the profile.
     */
    private boolean showExternalProfile()
    {
        FriendsFlowExternalCallback external = m_facade.m_friendsFlowExternalCallback;
        if (external == null || m_selectedFriend == null || external.getActionOnSelectedFriend().isEmpty())
        {
            return false;
        }
        external.setProfileId(SdkAccounts.field(m_selectedFriend, "profileId"));
        return external.ShowUplayFriendProfile();
    }

    /** The host closed the profile it showed: the cells are shown again as they are now. */
    void profileClosed()
    {
        m_controller.OnUplayProfileClosed();
    }

    private void show(FriendsState state, int previous)
    {
        m_states.push(state);
        m_controller.TransitionToState(state.swigValue(), previous);
    }

    private void back(boolean hardwareBack)
    {
        if (m_states.size() > 1)
        {
            FriendsState from = m_states.pop();
            m_controller.TransitionToState(m_states.peek().swigValue(), from.swigValue());
        }
        else
        {
            close(hardwareBack);
        }
    }

    private static boolean isTab(FriendsState state)
    {
        return state == FriendsState.kAllFriends || state == FriendsState.kFriendsSuggestions || state == FriendsState.kFriendRequests;
    }

    /** A tab replaces the tab shown; from a screen above the tabs it is shown over it. */
    private void showTab(FriendsState tab)
    {
        FriendsState current = m_states.peek();
        if (isTab(current))
        {
            m_states.pop();
        }
        show(tab, current.swigValue());
    }

    private void handle(NDisplayEvent event)
    {
        if ("SearchFriendsEvent".equals(event.m_kind))
        {
            m_searchText = (String) event.m_value;
            sendData();
            return;
        }
        if ("ImportWithFirstPartyEvent".equals(event.m_kind))
        {
            startImport((AccountType) event.m_value);
            return;
        }
        if ("DisplaySelectedFriendEvent".equals(event.m_kind))
        {
            m_selectedFriend = (String) event.m_value;
            return;
        }
        if (event.m_eventType == CommonDisplayEventType.kOnBack.swigValue() || event.m_eventType == CommonDisplayEventType.kOnHardwareBack.swigValue())
        {
            back(event.m_eventType == CommonDisplayEventType.kOnHardwareBack.swigValue());
            return;
        }
        if (event.m_eventType == CommonDisplayEventType.kOnClose.swigValue())
        {
            close(false);
            return;
        }
        if (event.m_eventType < FriendsDisplayEventType.kOnFriendsMenu.swigValue() || event.m_eventType >= FriendsDisplayEventType.kFriendsDisplayEventCount.swigValue())
        {
            return;
        }
        switch (FriendsDisplayEventType.swigToEnum(event.m_eventType))
        {
            case kOnAllFriends: showTab(FriendsState.kAllFriends); break;
            case kOnSuggestionsFriends: showTab(FriendsState.kFriendsSuggestions); break;
            case kOnFriendRequests: showTab(FriendsState.kFriendRequests); break;
            case kOnFriendsSearch: m_searchText = null; show(FriendsState.kFriendsSearch, m_states.peek().swigValue()); break;
            case kOnFriendRequestsReceived: show(FriendsState.kFriendRequestsReceived, m_states.peek().swigValue()); break;
            case kOnFriendRequestsSent: show(FriendsState.kFriendRequestsSent, m_states.peek().swigValue()); break;
            case kOnFriendRecentlyMet: show(FriendsState.kFriendRecentlyMet, m_states.peek().swigValue()); break;
            case kOnFriendCard:
                if (!showExternalProfile())
                {
                    show(FriendsState.kFriendCard, m_states.peek().swigValue());
                }
                break;
            case kOnGetFriends:
            case kOnRefresh: sendData(); break;
            case kOnAcceptFriendRequests:
            case kOnDeclineFriendRequests:
            case kOnCanceledFriendRequests:
            case kOnInviteFriendRequests: act(FriendsDisplayEventType.swigToEnum(event.m_eventType)); break;
            default: break;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Lists

    private void sendData()
    {
        String userId = m_facade.userId();
        if (userId == null)
        {
            return;
        }
        if (!m_facade.m_networkAvailable)
        {
            displayError(FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY, ErrorCode.PG_NETWORK_REQUIRED);
            return;
        }
        m_controller.RemoveError(FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY);
        String online = m_facade.userId();
        switch (m_states.peek())
        {
            case kAllFriends:
                m_controller.DisplayAllFriends(groups(SdkAccounts.group(userId, SdkAccounts.friends(userId), FriendsRelationship.kFriends, 0, online)));
                break;
            case kFriendsSuggestions:
                List<NFriendsGroup> suggestions = new ArrayList<NFriendsGroup>();
                suggestions.add(recentlyMet(userId));
                for (int firstPartyId : new int[] { SdkFacade.PSN_ID, SdkFacade.XBL_ID })
                {
                    if ((importMask() & firstPartyId) == 0)
                    {
                        NFriendsGroup group = SdkAccounts.group(userId, notFriends(userId, SdkStore.SERVICE.getList(importedKey(userId, firstPartyId))), FriendsRelationship.kFirstParty, firstPartyId, online);
                        group.m_isSuggestedFriendImported = true;
                        suggestions.add(group);
                    }
                }
                m_controller.DisplaySuggestedFriends(groups(suggestions.toArray(new NFriendsGroup[0])));
                break;
            case kFriendRecentlyMet:
                m_controller.DisplaySuggestedFriends(groups(recentlyMet(userId)));
                break;
            case kFriendRequests:
            case kFriendRequestsReceived:
            case kFriendRequestsSent:
                m_controller.DisplayFriendRequests(groups(
                    SdkAccounts.group(userId, SdkAccounts.requestsReceived(userId), FriendsRelationship.kPendingReceivedInvite, 0, online),
                    SdkAccounts.group(userId, SdkAccounts.requestsSent(userId), FriendsRelationship.kPendingSentInvite, 0, online)));
                break;
            case kFriendsSearch:
                if (m_searchText != null)
                {
                    m_controller.DisplayFriendsSearch(new FriendsList(SdkHandles.of(SdkAccounts.list(userId, SdkAccounts.search(userId, m_searchText), 0, online)), false));
                }
                break;
            default:
                break;
        }
    }

    /** The recently met players that are not friends and have no request with the user. */
    private static NFriendsGroup recentlyMet(String userId)
    {
        List<String> met = new ArrayList<String>();
        for (String entry : SdkAccounts.recentlyMet(userId))
        {
            String otherId = entry.substring(0, entry.indexOf('@'));
            if (SdkAccounts.relationship(userId, otherId) == FriendsRelationship.kRecentlyMet)
            {
                met.add(otherId);
            }
        }
        return SdkAccounts.group(userId, met, FriendsRelationship.kRecentlyMet, RECENTLY_MET_GROUP_ID, null);
    }

    private static List<String> notFriends(String userId, List<String> others)
    {
        List<String> result = new ArrayList<String>();
        for (String other : others)
        {
            if (SdkAccounts.relationship(userId, other) != FriendsRelationship.kFriends)
            {
                result.add(other);
            }
        }
        return result;
    }

    private static FriendsGroupPtrVector groups(NFriendsGroup... groups)
    {
        return new FriendsGroupPtrVector(SdkHandles.of(new ArrayList<NFriendsGroup>(Arrays.asList(groups))), false);
    }

    private void displayError(FlowError.ErrorDisplayType type, ErrorCode code)
    {
        NFlowError error = new NFlowError();
        error.m_displayType = type.swigValue();
        error.m_field = FlowError.Field.kNone.swigValue();
        error.m_code = code.swigValue();
        error.m_descriptionLocalizationKey = "";
        List<NFlowError> errors = new ArrayList<NFlowError>();
        errors.add(error);
        m_controller.DisplayErrors(new FlowErrorVector(SdkHandles.of(errors), false));
    }

    // ---------------------------------------------------------------------------------------
    // Friend actions on the selected friend

    private void act(FriendsDisplayEventType action)
    {
        String userId = m_facade.userId();
        String friendId = m_selectedFriend;
        if (userId == null || friendId == null)
        {
            return;
        }
        Guid guid = new Guid(SdkHandles.of(new NGuid(friendId)), false);
        if (!m_facade.m_networkAvailable)
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, ErrorCode.PG_NETWORK_REQUIRED);
            m_controller.FriendActionsFailed(guid, false);
            return;
        }
        m_controller.RemoveError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY);
        switch (action)
        {
            case kOnAcceptFriendRequests:
                SdkAccounts.acceptRequest(userId, friendId);
                m_controller.RefreshCellsWithStateAndProfileId(FriendCellDisplayState.kAcceptedFriendRequest, friendId);
                m_controller.FriendAccepted(guid);
                break;
            case kOnDeclineFriendRequests:
                if (SdkAccounts.relationship(userId, friendId) == FriendsRelationship.kFriends)
                {
                    // Declining a friend, from the friend's card, removes the friend.
                    m_facade.removeFriend(friendId);
                    if (m_states.peek() == FriendsState.kFriendCard)
                    {
                        back(false);
                    }
                    break;
                }
                SdkAccounts.declineRequest(userId, friendId);
                m_controller.RefreshCellsWithStateAndProfileId(FriendCellDisplayState.kDeniedFriendRequest, friendId);
                m_controller.FriendDeclined(guid);
                break;
            case kOnCanceledFriendRequests:
                SdkAccounts.cancelRequest(userId, friendId);
                m_controller.RefreshCellsWithStateAndProfileId(FriendCellDisplayState.kCanceledFriendRequest, friendId);
                m_controller.FriendInvitationCanceled(guid);
                break;
            default:
                SdkAccounts.sendRequest(userId, friendId);
                m_controller.RefreshCellsWithStateAndProfileId(FriendCellDisplayState.kSentFriendRequest, friendId);
                m_controller.FriendInvitationSent(guid);
                break;
        }
    }

    // ---------------------------------------------------------------------------------------
    // First-party imports: the first-party friends linked to accounts become suggestions.

    private static String importedKey(String userId, int firstPartyId)
    {
        return "firstPartyFriends." + SdkFacade.accountType(firstPartyId).name() + "." + userId;
    }

    /** The first parties whose friends the user has not imported yet. */
    private int importMask()
    {
        String userId = m_facade.userId();
        int mask = FIRST_PARTY_IDS;
        for (int firstPartyId : new int[] { SdkFacade.PSN_ID, SdkFacade.XBL_ID })
        {
            if (userId != null && SdkStore.SERVICE.get(importedKey(userId, firstPartyId) + ".done") != null)
            {
                mask &= ~firstPartyId;
            }
        }
        return mask;
    }

    private void startImport(AccountType accountType)
    {
        if (m_import == null && m_facade.userId() != null)
        {
            m_importId = (accountType == AccountType.kPSN) ? SdkFacade.PSN_ID : SdkFacade.XBL_ID;
            m_import = m_facade.getFirstPartyFriends(m_importId, "");
            update();
        }
    }

    private void imported()
    {
        NFuture future = m_import;
        m_import = null;
        String userId = m_facade.userId();
        if (future.m_state != NFuture.SUCCEEDED || userId == null)
        {
            displayError(FlowError.ErrorDisplayType.BAR_ERROR_DISPLAY, ErrorCode.PG_GENERIC_FAILURE);
            return;
        }
        List<String> linked = new ArrayList<String>();
        for (NUserProfile profile : ((NUsersProfiles) future.m_result).m_list)
        {
            if (profile.m_ubiProfile != null && !profile.m_ubiProfile.m_userId.m_value.equals(userId))
            {
                linked.add(profile.m_ubiProfile.m_userId.m_value);
            }
        }
        SdkStore.SERVICE.putList(importedKey(userId, m_importId), linked);
        SdkStore.SERVICE.put(importedKey(userId, m_importId) + ".done", "true");
        m_controller.DisplayFirstPartiesImports(importMask());
        m_controller.SetFriendsImportedId(m_importId);
        sendData();
    }
}
