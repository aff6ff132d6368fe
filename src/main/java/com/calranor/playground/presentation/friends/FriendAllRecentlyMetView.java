/*
 * Lists recently met players in one section, grouped into subsections by RecentlyMetDataHelper.
 * AddAllFriends filters the incoming friend groups down to kRecentlyMet and replaces the section's
 * items. FriendInvitationSent refreshes one player's cell a second after an invite.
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

import java.util.ArrayList;

public class FriendAllRecentlyMetView extends FriendsListViewBase {
	
	private final int m_recentlyMetSectionId;
	
	public FriendAllRecentlyMetView(Context context)  {
		super(context);
		m_listView.setHasFixedSize(true);
		m_recentlyMetSectionId = m_sectionsManager.AddNewSection(Section.SectionType.RecentlyMet, null, Section.NO_VIEWS_LIMIT, new NoFriendsCell.ListItem(
				getResources().getString(R.string.pg_PlayMoreGames)
			));
	}
	
	@Override
	protected void init() {
		super.init();
		
		this.InitData();
	}
	
	public void AddAllFriends(FriendsGroupPtrVector friendsList) {
		m_sectionsManager.ClearSections();
		ArrayList<FriendsGroup> recentlyMetFriendsList = new ArrayList<FriendsGroup>(); 
		for (int i = 0; i < friendsList.size(); i++) {
			final FriendsRelationship relationship = friendsList.get(i).GetRelationship();
			if (relationship.equals(FriendsRelationship.kRecentlyMet))
				recentlyMetFriendsList.add(friendsList.get(i));
		}
		// The helper is called even when the filtered list is empty. The shared id generator keeps
		// the ids of the built subsections unique within the manager.
		m_sectionsManager.SetSectionItems(m_recentlyMetSectionId, RecentlyMetDataHelper.GetRecentlyMetSubsectionsList(FriendAllRecentlyMetView.this, recentlyMetFriendsList, m_sectionsManager.GetUniqueIdGenerator()));
	}
	
	@Override
	public void FriendInvitationSent(Guid profileId) {
		final String id = profileId.GetString();
		// A Handler built without a Looper binds to the calling thread's looper, so this method
		// must run on a thread that has one; the cell is replaced 1000 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				m_sectionsManager.ReplaceCellInSection(m_recentlyMetSectionId, id);
			}
			
		}, 1000);
	}
}
