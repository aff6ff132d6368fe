/*
 * Shows suggested friends from two first-party platforms, PSN and Xbox Live, each in its own
 * section with a no-friends cell. A third section holds one button for each bit set in a static
 * platform mask. SuggestedFriends refills the platform sections from the groups it is given, then
 * rebuilds the buttons and may show an imported notification. The mask and the pending imported id
 * are static, so every instance shares them through the static setters.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.R;

import java.util.ArrayList;

public class RecentlyMetListView extends FriendsListViewBase {

    private final int m_psnFriendsSectionId;
    private final int m_xblFriendsSectionId;
    private final int m_firstPartyButtonsSectionId;

    private NoFriendsCell.ListItem m_noPsnFriendsLayout;
    private NoFriendsCell.ListItem m_noXblFriendsLayout;

    /**
     * Bit mask of platforms. Each set bit becomes one button in the first-party section.
     */
    private static int m_firstPartyIds = 0;
    /**
     * Platform bit that was just imported. A value of 0 means no notification is pending.
     */
    private static int m_firstPartyImportedId = 0;

    public RecentlyMetListView(Context context) {
        super(context);

        m_listView.setHasFixedSize(true);

        // Any mask set before construction is overwritten here. The value 6 sets bits 2 and 4, the
        // same group ids SuggestedFriends accepts.
        m_firstPartyIds = 6;

        // Add empty sections
        String l_no_friends_text = getResources().getString(R.string.pg_NoFriendsOnPlatform);
        String l_already_imported_text = getResources().getString(R.string.pg_PlatformAlreadyImported);
        String l_sections_title_text = getResources().getString(R.string.pg_FirstPartyFriendsSectionTitle);


        // Add PsnSection
        m_noPsnFriendsLayout = new NoFriendsCell.ListItem(l_no_friends_text.replace("{platform}", getResources().getString(R.string.pg_PSN)));
        // Create a section added with a text
        m_noPsnFriendsLayout = m_noPsnFriendsLayout.addSectionText(l_already_imported_text.replace("{platform}", getResources().getString(R.string.pg_PSN)));
        // The section title fills in {name}, while the no-friends text fills in {platform}. The
        // section starts with an empty item list and gets the PSN no-friends cell.
        m_psnFriendsSectionId = m_sectionsManager.AddNewSection(FriendsListViewSection.SectionType.RecentlyMet, l_sections_title_text.replace("{name}", getResources().getString(R.string.pg_PSN)), new ArrayList<>(), m_noPsnFriendsLayout);

        // Add XblSection
        m_noXblFriendsLayout = new NoFriendsCell.ListItem(l_no_friends_text.replace("{platform}", getResources().getString(R.string.pg_XboxLive)));
        // Create a section added with a text
        m_noXblFriendsLayout = m_noXblFriendsLayout.addSectionText(l_already_imported_text.replace("{platform}", getResources().getString(R.string.pg_XboxLive)));
        m_xblFriendsSectionId = m_sectionsManager.AddNewSection(FriendsListViewSection.SectionType.RecentlyMet, l_sections_title_text.replace("{name}", getResources().getString(R.string.pg_XboxLive)), new ArrayList<>(), m_noXblFriendsLayout);

        // No empty-state cell is given. The items are the platform bits filled in by
        // SetFirstPartyButtons.
        m_firstPartyButtonsSectionId = m_sectionsManager.AddNewSection(FriendsListViewSection.SectionType.FirstPartyButtons, getResources().getString(R.string.pg_FindFriendsFromOtherNetworks), new ArrayList<>(), null);
    }

    @Override
    protected void init() {
        super.init();

        InitData();
    }

    public void SuggestedFriends(FriendsGroupPtrVector i_friendGroups) {
        for (int i = 0; i < i_friendGroups.size(); ++i) {
            FriendsRelationship relationship = i_friendGroups.get(i).GetRelationship();

            // Only groups with a first-party relationship are used, and within those only group
            // ids 2 and 4. All other groups are skipped.
            switch (relationship) {
                case kFirstParty:
                    switch (i_friendGroups.get(i).GetGroupId()) {
                        case 2:
                            // Clearing first makes sure friends from an earlier call do not remain
                            // next to the new ones.
                            m_sectionsManager.ClearSection(m_psnFriendsSectionId);
                            m_sectionsManager.SetSectionItems(m_psnFriendsSectionId, i_friendGroups.get(i).GetFriends());

                            // When the group is flagged as imported, the section text switches to
                            // the already-imported message.
                            if(i_friendGroups.get(i).getIsSuggestedFriendImported()){
                                m_sectionsManager.SetSectionText(m_psnFriendsSectionId, NoFriendsCell.ALREADY_IMPORTED_FRIENDS);
                            }
                            break;
                        case 4:
                            m_sectionsManager.ClearSection(m_xblFriendsSectionId);
                            m_sectionsManager.SetSectionItems(m_xblFriendsSectionId, i_friendGroups.get(i).GetFriends());
                            if(i_friendGroups.get(i).getIsSuggestedFriendImported()){
                                m_sectionsManager.SetSectionText(m_xblFriendsSectionId, NoFriendsCell.ALREADY_IMPORTED_FRIENDS);
                            }
                            break;
                    }
            }
        }
        // Runs after every call, even when the vector is empty, so the buttons always match the
        // current mask.
        SetFirstPartyButtons();
        DisplayFirstPartyImportedNotification();
    }

    public void DisplayFirstPartyImportedNotification() {
        if (m_firstPartyImportedId != 0) {
            // The notification shows only when the imported bit is absent from the mask. For
            // example, with mask 6 and imported id 2, 6 & 2 = 2, so nothing shows. With imported
            // id 8, 6 & 8 = 0, so it shows.
            if ((m_firstPartyIds & m_firstPartyImportedId) == 0) {
                FriendsImportedNotificationView notification = new FriendsImportedNotificationView(m_context, m_firstPartyImportedId);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.BOTTOM;
                notification.setLayoutParams(params);
                FriendsDisplayController.instance().getNavigationController().ShowFriendsImportedNotification(notification);
            }
            // Cleared in both cases, so each imported id triggers at most one check.
            m_firstPartyImportedId = 0;
        }
    }

    private void SetFirstPartyButtons() {
        // Clear the section content
        m_sectionsManager.ClearSection(m_firstPartyButtonsSectionId);

        // Create first parties ids ArrayList
        ArrayList<Integer> firstPartyIdArrayList = new ArrayList<Integer>();
        // Walks the powers of two up to the mask. For mask 6, i=1 is skipped, 2 and 4 are added,
        // and 8 ends the loop, giving [2, 4]. A mask of 0 gives an empty list.
        for (int i = 1; i <= m_firstPartyIds; i *= 2) {
            if ((m_firstPartyIds & i) != 0) {
                firstPartyIdArrayList.add(i);
            }
        }

        m_sectionsManager.SetSectionItems(m_firstPartyButtonsSectionId, firstPartyIdArrayList);
    }


    /**
     * Takes effect on the next SuggestedFriends call, unless a new instance's constructor resets
     * it to 6 first.
     */
    public static void SetFirstPartyIds(int firstPartyIds) {
        m_firstPartyIds = firstPartyIds;
    }

    public static void SetFirstPartyImportedId(int firstPartyId) {
        m_firstPartyImportedId = firstPartyId;
    }

    @Override
    public void FriendInvitationSent(Guid profileId) {
        // Read into a final local so the delayed runnable can capture it.
        final String profileIdString = profileId.GetString();

        // A plain Handler binds to the calling thread's looper, so the runnable runs on that
        // thread about 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                ArrayList<Integer> sectionsIndexesToRefresh = m_sectionsManager.ReplaceCellsWithProfileId(profileIdString);

                // Show the section text on refreshed sections that still have cells
                for (int i = 0; i < sectionsIndexesToRefresh.size(); i++) {
                    // Only sections that still hold elements after the replacement get the
                    // already-imported text.
                    if (m_sectionsManager.GetSectionNumberOfElements(sectionsIndexesToRefresh.get(i)) > 0) {
                        m_sectionsManager.SetSectionText(sectionsIndexesToRefresh.get(i), NoFriendsCell.ALREADY_IMPORTED_FRIENDS);
                    }
                }
            }
        }, 1000);
    }
}
