/*
 * Shows the user's friends as one section, whose empty state can offer a jump to friend
 * suggestions when the discover-friends switch is on. AddAllFriends rebuilds that section from a
 * vector of friend groups, using only groups whose relationship is kFriends.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;

import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.FriendsGroup;
import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Section;

public class AllFriendsListView extends FriendsListViewBase {
	private final int m_myFriendsSectionId;
	
	public AllFriendsListView(Context context, boolean isDiscoverFriendsFeatureSwitchEnabled)  {
		super(context);
		// The section id is kept for AddAllFriends. With the switch off, both the button label and
		// its callback are null, so the empty cell gets no suggestions action.
		m_myFriendsSectionId = m_sectionsManager.AddNewSection(Section.SectionType.AllFriends, null, Section.NO_VIEWS_LIMIT, new NoFriendsCell.ListItem(
				getResources().getString(R.string.pg_FriendsListEmpty),
				context.getResources().getDrawable(R.drawable.pg_no_friends),
				isDiscoverFriendsFeatureSwitchEnabled ? getResources().getString(R.string.pg_SeeFriendsSuggestions).toUpperCase() : null,
				true,
				isDiscoverFriendsFeatureSwitchEnabled ? new NoFriendsButtonCallback() {
					@Override
					public void OnClick() {
						FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnSuggestionsFriends.swigValue()));
					}
				} : null
			));
	}
	
	@Override
	protected void init() {
		super.init();
		this.InitData();
	}
	
	public void AddAllFriends(FriendsGroupPtrVector friendsList) {
		// Sections are cleared first so that a repeated call does not keep items from an earlier
		// list; groups with any other relationship are skipped.
		m_sectionsManager.ClearSections();
		for (int i = 0; i < friendsList.size(); i++) {
			final FriendsGroup friends = friendsList.get(i);
			final FriendsRelationship relationship = friends.GetRelationship();
			if (relationship == FriendsRelationship.kFriends)
				m_sectionsManager.SetSectionItems(m_myFriendsSectionId, friendsList.get(i).GetFriends());
		}
	}
}
