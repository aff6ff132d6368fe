/*
 * Builds the sections for recently met friends. For each group, it makes a title naming the
 * application and its platform, with an optional smaller, coloured line for the days elapsed. It
 * returns one RecentlyMetSubSection per non-empty group, each filled with one Item per friend. The
 * title comes from the recently met data of the group's first friend, for the group id that friend
 * reports.
 */
package com.calranor.playground.presentation.friends;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.calranor.playground.ApplicationPlatformType;
import com.calranor.playground.FriendsGroup;
import com.calranor.playground.FriendsList;
import com.calranor.playground.RecentlyMetData;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ui.Item;
import com.calranor.playground.presentation.friends.ui.ItemInterface;
import com.calranor.playground.presentation.friends.ui.Section;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class RecentlyMetDataHelper {

    public static SpannableString GetRecentlyMetSubsectionString(View view, RecentlyMetData rmData) {

        // Application Title
        String subSectionTitle = rmData.GetApplications().getDisplayName();
        String appPlatformTitle = ApplicationPlatformType.GetFriendlyName(rmData.GetApplications().getPlatformType());

        // If we have days, append them on a new line
        short dayCount = rmData.GetElapsedTime().GetDay();
        String subSectionDate = "";
        if (dayCount >= 1) {
            subSectionDate += view.getResources().getString(R.string.pg_XDaysAgoSentence).replace("{days}", String.valueOf(dayCount));
        }

        if (subSectionDate.isEmpty()) {
            // There is no space before the bracket: a display name "App" on platform "X" gives
            // "App(X)", or "App(X)", a newline and the days sentence when days are present.
            subSectionTitle += "("  + appPlatformTitle + ")";
        } else {
            subSectionTitle += "("  + appPlatformTitle + ")" + "\n" + subSectionDate;
        }

        SpannableString span = new SpannableString(subSectionTitle);

        if (!subSectionDate.isEmpty()){
            // Smaller, colored text for the elapsed time
            span.setSpan(new RelativeSizeSpan(0.8571f), subSectionTitle.length() - subSectionDate.length(), subSectionTitle.length(), 0);
            span.setSpan(new ForegroundColorSpan(SkinManager.instance().getRecentlyMetTimeStampTextColor()), subSectionTitle.length() - subSectionDate.length(), subSectionTitle.length(), 0);
        }

        return span;
    }

    public static List<ItemInterface> GetRecentlyMetSubsectionsList(final View view, final List<FriendsGroup> recentlyMetGroups, final UniqueIdGenerator uniqueIdGenerator) {

        List<ItemInterface> items = new ArrayList<>();

        for (FriendsGroup friendsGroup : recentlyMetGroups) {

            FriendsList friendList = friendsGroup.GetFriends();

            // Empty groups are skipped, so the result can have fewer entries than there are
            // groups.
            if (!friendList.IsEmpty()) {
                // We use the first item of the list to determine what to call the section.
                RecentlyMetData rmData = friendList.Get(0).GetRecentlyMetData(friendList.Get(0).GetGroupId());

                SpannableString subSectionTitle = GetRecentlyMetSubsectionString(view, rmData);

                // Each subsection draws its id from the shared generator, and its items store that
                // id as their parent.
                Section subSection = new Section(Section.SectionType.RecentlyMetSubSection, subSectionTitle, uniqueIdGenerator, null, Section.NO_VIEWS_LIMIT, null);
                subSection.SetVisibility(true);

                // Recently met add all items to the subSection
                for (long friendIndex = 0; friendIndex < friendList.GetSize(); friendIndex++) {
                    subSection.AddItem(new Item(friendList.Get(friendIndex), subSection.GetId()));
                }
                items.add(subSection);
            }
        }

        return items;
    }
}
