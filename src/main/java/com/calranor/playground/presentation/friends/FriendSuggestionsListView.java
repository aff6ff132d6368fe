/*
 * Builds the suggested-friends list out of four sections: recently met players, PSN friends, Xbox
 * Live friends and a row of first-party import buttons. The sections are registered once in the
 * constructor and refilled on each SuggestedFriends call. That call clears every section, routes
 * each incoming group by relationship and group id, then rebuilds the buttons from the static
 * first-party bitmask and may raise a one-time imported notification. The two static fields are
 * written from outside through the static setters and only read during a refill, so a new value
 * takes effect on the next SuggestedFriends call.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calranor.playground.FriendsGroup;
import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Item;
import com.calranor.playground.presentation.friends.ui.Section;

import java.util.ArrayList;

public class FriendSuggestionsListView extends FriendsListViewBase{
	
	private static final int MAX_RECENTLY_MET_DISPLAYED = 3;

	private final int m_psnFriendsSectionId;
	private final int m_xblFriendsSectionId;
	
	/**
	 * Bitmask of first-party networks offered as import buttons. It is static, so every instance
	 * shares it and it survives between refills; with the starting value 6, SetFirstPartyButtons
	 * yields buttons for 2 and 4.
	 */
	private static int m_firstPartyIds = 6;
	private final int m_firstPartyButtonsSectionId;
	/**
	 * Bitmask of a network whose friends were just imported; zero means nothing is pending.
	 */
	private static int m_firstPartyImportedId = 0;
	
	private final int m_recentlyMetSectionId;
	
	private NoFriendsCell.ListItem m_noPsnFriendsLayout;
	private NoFriendsCell.ListItem m_noXblFriendsLayout;
	private NoFriendsCell.ListItem m_noRecentlyMetLayout;

	public FriendSuggestionsListView(Context context) {
		super(context);

		m_listView.setHasFixedSize(true);
		
		String noFriendsString = getResources().getString(R.string.pg_NoFriendsOnPlatform);
		String importedFriendsString = getResources().getString(R.string.pg_PlatformAlreadyImported);
		
		String firstPartyTitleString = getResources().getString(R.string.pg_FirstPartyFriendsSectionTitle);

		m_noRecentlyMetLayout = new NoFriendsCell.ListItem(getResources().getString(R.string.pg_PlayMoreGames));
		// Only this section passes a limit here; the other sections pass NO_VIEWS_LIMIT.
		m_recentlyMetSectionId = m_sectionsManager.AddNewSection( Section.SectionType.RecentlyMet,
																  getResources().getString(R.string.pg_RecentlyMetPlayers),
																  MAX_RECENTLY_MET_DISPLAYED,
																  m_noRecentlyMetLayout );
		
		// Both texts fill the {platform} placeholder, and the second is added to the same
		// empty-state cell through addSectionText.
		m_noPsnFriendsLayout = (new NoFriendsCell.ListItem(noFriendsString.replace("{platform}",getResources().getString(R.string.pg_PSN))))
						        .addSectionText(importedFriendsString.replace("{platform}",getResources().getString(R.string.pg_PSN)));
		
		m_psnFriendsSectionId = m_sectionsManager.AddNewSection( Section.SectionType.FirstPartySection,
																 firstPartyTitleString.replace("{name}",getResources().getString(R.string.pg_PSN)),
																 Section.NO_VIEWS_LIMIT,
																 m_noPsnFriendsLayout );
		
		
		m_noXblFriendsLayout = (new NoFriendsCell.ListItem(noFriendsString.replace("{platform}",getResources().getString(R.string.pg_XboxLive))))
								.addSectionText(importedFriendsString.replace("{platform}",getResources().getString(R.string.pg_XboxLive)));
		
		m_xblFriendsSectionId = m_sectionsManager.AddNewSection( Section.SectionType.FirstPartySection,
																 firstPartyTitleString.replace("{name}",getResources().getString(R.string.pg_XboxLive)),
																 Section.NO_VIEWS_LIMIT,
																 m_noXblFriendsLayout );

		m_firstPartyButtonsSectionId = m_sectionsManager.AddNewSection( Section.SectionType.FirstPartyButtons,
														 	            getResources().getString(R.string.pg_FindFriendsFromOtherNetworks),
														 	            Section.NO_VIEWS_LIMIT,
														 	            null );
	}
	
	@Override
	protected void init() {
		super.init();

		InitData();
	}
	
	public void SuggestedFriends(FriendsGroupPtrVector friends) {
		ArrayList<FriendsGroup> recentlyMetFriendsList = new ArrayList<FriendsGroup>();
		boolean recentlyMetFeatureEnabled = false;

		// Every section is cleared first, so a section whose group is missing from this call ends
		// up empty rather than keeping old rows.
		m_sectionsManager.ClearSections();
		
		for(int i =0; i< friends.size(); ++i) {
			switch( friends.get(i).GetRelationship() ) {
			case kFirstParty :
				// Group id 2 fills the PSN section and 4 the Xbox Live section. Any other id in a
				// first-party group is ignored, as are relationships other than the two handled
				// here.
				switch(friends.get(i).GetGroupId()) {
				case 2:
					m_sectionsManager.SetSectionItems(m_psnFriendsSectionId, friends.get(i).GetFriends());
					// A group flagged as already imported switches its section's empty text to the
					// already-imported message.
					if (friends.get(i).getIsSuggestedFriendImported()) {
						m_sectionsManager.SetSectionEmptyText(m_psnFriendsSectionId, NoFriendsCell.ALREADY_IMPORTED_FRIENDS);
					}
					break;
				case 4:
					m_sectionsManager.SetSectionItems(m_xblFriendsSectionId, friends.get(i).GetFriends());
					if (friends.get(i).getIsSuggestedFriendImported()) {
						m_sectionsManager.SetSectionEmptyText(m_xblFriendsSectionId, NoFriendsCell.ALREADY_IMPORTED_FRIENDS);
					}
					break;
				}
				break;
			case kRecentlyMet :
				recentlyMetFriendsList.add(friends.get(i));
				recentlyMetFeatureEnabled = true;
				break;
			}
		}

		SetFirstPartyButtons();
		DisplayFirstPartyImportedNotification();

		// The recently met section only gets items when at least one recently met group arrived,
		// and all such groups go to the helper together.
		if(recentlyMetFeatureEnabled) {
			m_sectionsManager.SetSectionItems( m_recentlyMetSectionId,
											   RecentlyMetDataHelper.GetRecentlyMetSubsectionsList(this,
																								   recentlyMetFriendsList,
				 																                   m_sectionsManager.GetUniqueIdGenerator()) );
		}
	}
	
	public void DisplayFirstPartyImportedNotification() {
		// Shown at most once per import, since the id is reset to zero whether or not a
		// notification appeared. With mask 6, an imported id of 8 gives 6 & 8 = 0 and shows it,
		// while 2 gives 6 & 2 = 2 and shows nothing.
		if(m_firstPartyImportedId!=0) {
			if ((m_firstPartyIds & m_firstPartyImportedId) == 0) {
				FriendsImportedNotificationView friendsImportedNotificationView = new FriendsImportedNotificationView(m_context, m_firstPartyImportedId);	
			    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			    params.gravity = Gravity.BOTTOM;
			    friendsImportedNotificationView.setLayoutParams(params);
			    FriendsDisplayController.instance().getNavigationController().ShowFriendsImportedNotification(friendsImportedNotificationView);
			}
			m_firstPartyImportedId = 0;
		}
	}
	
	private void SetFirstPartyButtons() {
		ArrayList<Integer> firstPartyIdArrayList = new ArrayList<Integer>();
	    // Walks the powers of two up to the mask and keeps each set bit. For 6 the loop tries 1, 2
	    // and 4 and keeps 2 and 4; a mask of zero or less yields no buttons.
	    for (int i = 1; i <= m_firstPartyIds; i *= 2) {
			if ((m_firstPartyIds & i) != 0) {
				firstPartyIdArrayList.add(i);
			}
	    }
	    
		m_sectionsManager.SetSectionItems(m_firstPartyButtonsSectionId, Item.GetListViewItemList(firstPartyIdArrayList, m_firstPartyButtonsSectionId));
	}
	
	public static void SetFirstPartyIds(int firstPartyIds) {
		m_firstPartyIds = firstPartyIds;
	}
	
	public static void SetFirstPartyImportedId(int firstPartyId) {
		m_firstPartyImportedId = firstPartyId;
	}
	
	@Override
	public void FriendInvitationSent(Guid profileId) {
		// The id string is taken now, and cells holding that profile are replaced one second
		// later. new Handler() binds to the calling thread's Looper, so this must run on a thread
		// that has one.
		final String profileIdString = profileId.GetString();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				m_sectionsManager.ReplaceCellsWithProfileId(profileIdString);
			}
		}, 1000);
	}
	
}
