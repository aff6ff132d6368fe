/*
 * Lays out the requests tab as two sections, received and then sent, in the order they are added
 * to the sections manager. AddAllFriends rebuilds both sections from the friend groups. Accepting,
 * declining or canceling a request schedules the friend's cells for removal one second later.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;

import com.calranor.playground.FriendsGroup;
import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Section;

/**
 * Requests tab: the received and the sent requests, each showing a few with a link to all of them.
 * A request that was answered or canceled leaves the list a second later.
 */
public class FriendRequestsListView extends FriendsListViewBase {

	/**
	 * Caps the rows each section shows.
	 */
	private static final int MAX_REQUESTS_DISPLAYED = 3;

	private final int m_receivedSectionId;
	private final int m_sentSectionId;

	public FriendRequestsListView(Context context) {
		super(context);
		// The section ids are kept so AddAllFriends can address each section.
		m_receivedSectionId = m_sectionsManager.AddNewSection(Section.SectionType.FriendRequests, getResources().getString(R.string.pg_ReceivedRequests),
				MAX_REQUESTS_DISPLAYED, new NoFriendsCell.ListItem(getResources().getString(R.string.pg_NoReceivedRequests)));
		m_sentSectionId = m_sectionsManager.AddNewSection(Section.SectionType.SentRequests, getResources().getString(R.string.pg_SentRequests),
				MAX_REQUESTS_DISPLAYED, new NoFriendsCell.ListItem(getResources().getString(R.string.pg_NoSentRequests)));
	}

	@Override
	protected void init() {
		super.init();
		InitData();
	}

	public void AddAllFriends(FriendsGroupPtrVector groups) {
		// Everything is cleared first, so a relationship missing from the groups leaves its
		// section empty and hidden. Groups with any other relationship are ignored.
		m_sectionsManager.ClearSections();
		for (int i = 0; i < groups.size(); i++) {
			FriendsGroup group = groups.get(i);
			if (group.GetRelationship() == FriendsRelationship.kPendingReceivedInvite) {
				m_sectionsManager.SetSectionItems(m_receivedSectionId, group.GetFriends());
			} else if (group.GetRelationship() == FriendsRelationship.kPendingSentInvite) {
				m_sectionsManager.SetSectionItems(m_sentSectionId, group.GetFriends());
			}
		}
	}

	@Override
	public void FriendAccepted(Guid profileId) {
		// Accept, decline and cancel all lead to the same delayed removal.
		removeCellsLater(profileId);
	}

	@Override
	public void FriendDeclined(Guid profileId) {
		removeCellsLater(profileId);
	}

	@Override
	public void FriendInvitationCanceled(Guid profileId) {
		removeCellsLater(profileId);
	}

	/**
	 * Unlike the single-section views, this removes the friend from every section that holds them.
	 */
	void removeCellsLater(Guid profileId) {
		final String id = profileId.GetString();
		// new Handler() binds to the calling thread's looper, so the removal runs on that thread
		// after 1000 ms. The id is copied into a String so the runnable does not hold the Guid.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_sectionsManager.ReplaceCellsWithProfileId(id);
			}
		}, 1000);
	}
}
