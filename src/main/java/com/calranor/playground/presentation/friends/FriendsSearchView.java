/*
 * Shows friend search results using the friends list base. The view slides in vertically when it
 * is created and registers a single section whose empty state is a "no friends found" cell. Each
 * new result set clears all sections and then fills that one section. The friend action callbacks
 * wait one second, look up the friend by profile id in the sections manager, change its
 * relationship type in place and refresh its cells. Ids that are not found are ignored.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendsList;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Section;

public class FriendsSearchView extends FriendsListViewBase {

    /**
     * This holds the id returned by AddNewSection, which is the only section that receives
     * results.
     */
    private final int m_searchResultsId;

    public FriendsSearchView(Context context) {
        super(context);
        setAnimation(BaseView.AnimationType.SLIDE_VERTICAL);
        startOpeningAnimation();


        // The section is registered with no view limit, and its placeholder cell appears when the
        // results are empty.
        m_searchResultsId = m_sectionsManager.AddNewSection(Section.SectionType.FriendRequests, null, Section.NO_VIEWS_LIMIT,
                new NoFriendsCell.ListItem(getResources().getString(R.string.pg_NoFriendsFound)));
      }

    public void DisplayFriendsSearch(FriendsList results) {

        // Clearing first ensures that no rows from an earlier search remain when the new results
        // fill the section.
        m_sectionsManager.ClearSections();

        m_sectionsManager.SetSectionItems(this.m_searchResultsId, results);
    }


    /**
     * Returning true consumes every touch that reaches this view, after the keyboard is hidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        hideKeyboard();
        return true;
    }

    /**
     * After 1000 ms, the cached Friend is marked kFriends and its cells are redrawn, with no
     * reload from the controller. The Handler uses the calling thread's looper.
     */
    public void FriendAccepted(Guid profileId) {
        final String profileIdString = profileId.GetString();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Friend friend = m_sectionsManager.GetFriendWithProfileId(profileIdString);
                if (friend != null)
                {
                    friend.SetRelationShipType(FriendsRelationship.kFriends);
                    m_sectionsManager.RefreshCellsWithProfileId(profileIdString);
                }
            }
        }, 1000L);
    }

    /**
     * After 1000 ms, the cached Friend returns to kNoRelationship and its cells are redrawn.
     */
    public void FriendDeclined(Guid profileId) {
        final String profileIdString = profileId.GetString();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Friend friend = m_sectionsManager.GetFriendWithProfileId(profileIdString);
                if (friend != null)
                {
                    friend.SetRelationShipType(FriendsRelationship.kNoRelationship);
                    m_sectionsManager.RefreshCellsWithProfileId(profileIdString);
                }
            }
        }, 1000L);
    }

	/**
	 * After 1000 ms, the cached Friend is marked kPendingSentInvite so its cell shows the invite
	 * as sent.
	 */
	public void FriendInvitationSent(Guid profileId) {
		final String profileIdString = profileId.GetString();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Friend friend = m_sectionsManager.GetFriendWithProfileId(profileIdString);
				if (friend != null) {
					friend.SetRelationShipType(FriendsRelationship.kPendingSentInvite);
					m_sectionsManager.RefreshCellsWithProfileId(profileIdString);
				}
			}
		}, 1000L);
	}

	/**
	 * After 1000 ms, the cached Friend returns to kNoRelationship, the same outcome as a declined
	 * request.
	 */
	public void FriendInvitationCanceled(Guid profileId) {
		final String profileIdString = profileId.GetString();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Friend friend = m_sectionsManager.GetFriendWithProfileId(profileIdString);
				if (friend != null) {
					friend.SetRelationShipType(FriendsRelationship.kNoRelationship);
					m_sectionsManager.RefreshCellsWithProfileId(profileIdString);
				}
			}
		}, 1000L);
	}
}
