/*
 * Lists every sent request in one section with no title and no row limit. AddAllFriends fills it
 * from the pending sent group, and a canceled invitation's cell is removed one second later.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;

import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Section;

/**
 * All sent requests, each with Cancel. A canceled request leaves the list a second later.
 */
public class FriendRequestsSentView extends FriendsListViewBase {

	private final int m_requestsSectionId;

	public FriendRequestsSentView(Context context) {
		super(context);
		m_requestsSectionId = m_sectionsManager.AddNewSection(Section.SectionType.SentRequests, null, Section.NO_VIEWS_LIMIT,
				new NoFriendsCell.ListItem(getResources().getString(R.string.pg_NoSentRequests)));
	}

	@Override
	protected void init() {
		super.init();
		InitData();
	}

	public void AddAllFriends(FriendsGroupPtrVector groups) {
		// Without a sent group, the section stays cleared and hidden.
		m_sectionsManager.ClearSections();
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).GetRelationship() == FriendsRelationship.kPendingSentInvite) {
				m_sectionsManager.SetSectionItems(m_requestsSectionId, groups.get(i).GetFriends());
			}
		}
	}

	@Override
	public void FriendInvitationCanceled(Guid profileId) {
		removeCellLater(profileId);
	}

	/**
	 * The id is copied to a String before the delay, and only this view's section is changed.
	 */
	private void removeCellLater(Guid profileId) {
		final String id = profileId.GetString();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_sectionsManager.ReplaceCellInSection(m_requestsSectionId, id);
			}
		}, 1000);
	}
}
