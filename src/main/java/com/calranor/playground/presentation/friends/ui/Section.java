/*
 * Builds a tree of ItemInterface nodes, in which sections hold Item rows and nested sections.
 * GetAllVisibleItems flattens the visible parts into Item rows for a list view, adding titles,
 * separators, empty-list cells, a suggestion button and a "see all" button. A per-section row
 * limit is enforced through a shared MutableInt budget. Removal walks the tree by friend user id,
 * and a child section reports through CheckSectionRemoval when it is visible, empty and has no
 * empty cell, so the parent drops it. Sections start hidden and produce rows only after
 * SetVisibility or SetSubsectionItems shows them.
 */
package com.calranor.playground.presentation.friends.ui;

import android.text.SpannableString;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.presentation.friends.NoFriendsCell;
import com.calranor.playground.presentation.friends.UniqueIdGenerator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Section implements ItemInterface
{
    public enum SectionType
    {
        RootSection,
        FriendRequests,
        SentRequests,
        AllFriends,
        FirstPartyButtons,
        FirstPartySection,
        RecentlyMet,
        RecentlyMetSubSection;

        /**
         * Gives the relationship carried by this section's "see all" button; both recently-met
         * types map to kRecentlyMet, and types without a relationship map to kUnknown.
         */
        public static FriendsRelationship ToFriendsRelationship(SectionType type)
        {
            FriendsRelationship friendTypeRelationship;
            switch (type)
            {
                case FriendRequests:
                    friendTypeRelationship = FriendsRelationship.kPendingReceivedInvite;
                    break;
                case SentRequests:
                    friendTypeRelationship = FriendsRelationship.kPendingSentInvite;
                    break;
                case AllFriends:
                    friendTypeRelationship = FriendsRelationship.kFriends;
                    break;
                case RecentlyMetSubSection:
                case RecentlyMet:
                    friendTypeRelationship = FriendsRelationship.kRecentlyMet;
                    break;
                default:
                    friendTypeRelationship = FriendsRelationship.kUnknown;
                    break;
            }
            return friendTypeRelationship;
        }
    }

    /**
     * Means no limit, both as a section's row limit and as the value of a budget counter.
     */
    public static final int NO_VIEWS_LIMIT = -1;
    private SectionType m_type;

    private String        m_title;
    /**
     * Set only by the SpannableString constructor and read only for RecentlyMetSubSection titles.
     */
    private SpannableString m_SpannableString;

    /**
     * AddItem creates the list when it is null; RemoveFriendCell, GetNumberOfItems and the other
     * methods iterate it directly, so a list must exist before they run.
     */
    private List<ItemInterface> m_list;
    private int                 m_id;
    // Whether the section and its content are shown.
    private boolean             m_isVisible;
    /**
     * Fixed at construction from whether the title is non-null; the SpannableString constructor
     * passes "", so such sections always get a title row.
     */
    private boolean             m_hasTitle;
    private boolean             m_isSeparatorEnable = true;

    private NoFriendsCell.ListItem m_noFriendCell = null;

    /**
     * Maximum number of rows shown before a "see all" button; for example, 3 with 5 friends shows
     * 3 rows and the button.
     */
    private int m_numberOfItemsToDisplay = NO_VIEWS_LIMIT;

    public Section(SectionType type,
                   String title,
                   UniqueIdGenerator sectionIdGenerator,
                   List<ItemInterface> list,
                   int numberOfItemsToDisplay,
                   NoFriendsCell.ListItem emptyCell) {
        m_type = type;
        m_title = title;
        // Each section takes one id from the generator; GetSubsection finds sections by this id.
        m_id = sectionIdGenerator.GetNextId();
        m_list = list;
        m_isVisible = false;
        m_hasTitle = m_title != null;
        m_noFriendCell = emptyCell;

        // if it is match parent the separator disable else it is wrap and the separator should be enabled.
        if(m_noFriendCell != null) {
            m_isSeparatorEnable = m_noFriendCell.getIsContentMatchParent() == false;
        }

        m_numberOfItemsToDisplay = numberOfItemsToDisplay;
    }

    public Section(SectionType type,
                   SpannableString title,
                   UniqueIdGenerator sectionIdGenerator,
                   List<ItemInterface> list,
                   int numberOfItemsToDisplay,
                   NoFriendsCell.ListItem emptyCell) {
        // Passing "" instead of null keeps m_hasTitle true; only RecentlyMetSubSection takes its
        // title text from the spannable.
        this(type, "", sectionIdGenerator, list, numberOfItemsToDisplay, emptyCell);
        m_SpannableString = title;
    }

    public void AddItem(ItemInterface item)
    {
        if (m_list == null)
            m_list = new ArrayList<>();
        m_list.add(item);
    }

    public void SetSubsectionItems(int sectionID, List<ItemInterface> itemList)
    {
        // The parent is shown as well, since a hidden parent produces no rows for the subsection.
        SetVisibility(true); //Force this section to be visible

        Section subsection = this.GetSubsection(sectionID);
        if(subsection != null) {
            subsection.SetItems(itemList);
            subsection.SetVisibility(true);

            // A subsection that is still empty and has no empty cell is dropped; m_list.remove
            // only affects a direct child, so a deeper match stays where it is.
            if(subsection.CheckSectionRemoval())
                m_list.remove(subsection);
        }
    }

    public void SetItems(List<ItemInterface> itemList)
    {
        boolean isVisible = m_isVisible;
        for (ItemInterface item: itemList)
            AddItem(item);

        //do not change item visibility when setting content of vector
        m_isVisible = isVisible;
    }

    public boolean CheckSectionRemoval() {
        // All three conditions must hold; because RemoveAllItems hides the section first,
        // RemoveItem() on a section always returns false and the parent keeps the emptied section.
        return (GetNumberOfItems() == 0) && (m_noFriendCell == null) && m_isVisible;
    }

    @Override
    public boolean RemoveItem(String profileId) {
        RemoveFriendCell(profileId);
        return CheckSectionRemoval();
    }

    /**
     * Remove Friend Cell from all subsections
     * @param profileIdToRemove UserID of Friend that is to be removed
     */
    public void RemoveFriendCell(String profileIdToRemove) {
        // The iterator removes in place while walking. Every child that reports true is dropped,
        // whether a matching friend row or a subsection left empty, so all matches go, not only
        // the first.
        Iterator<ItemInterface> iterator = m_list.iterator();
        while (iterator.hasNext()) {
            ItemInterface item = iterator.next();
            if(item.RemoveItem(profileIdToRemove)){
                iterator.remove();
                if(m_type.equals(SectionType.FirstPartySection)) {
                    // Dereferences m_noFriendCell through SetEmptyText, so a FirstPartySection
                    // needs an empty cell.
                    SetEmptyText(NoFriendsCell.ALREADY_IMPORTED_FRIENDS); //Friend has been removed from the section
                }
            }
        }
    }

    public void RemoveFriendCellInSection(int sectionId, String profileIdToRemove) {
        Section subsection = this.GetSubsection(sectionId);
        if(subsection != null) {
            subsection.RemoveFriendCell(profileIdToRemove);
        }
    }

    @Override
    public boolean RemoveItem(){
        RemoveAllItems();
        return CheckSectionRemoval();
    }

    public void RemoveAllItems() {
        m_isVisible = false;
        Iterator<ItemInterface> iterator = m_list.iterator();
        while (iterator.hasNext()) {
            ItemInterface item = iterator.next();
            // Item rows always return true and are dropped; child sections are hidden first and
            // return false, so they remain but are emptied.
            if(item.RemoveItem()){
                iterator.remove();
                if(m_type.equals(SectionType.FirstPartySection)) {
                    SetEmptyText(NoFriendsCell.ALREADY_IMPORTED_FRIENDS); //Friend has been removed from the section
                }
            }
        }
    }

    public boolean hasSeeAllButton() {
        // Keeps a running total of child row counts. For example, with a limit of 3 and four
        // one-row items, the total reaches 4 at the fourth item and the result is true. An
        // unlimited or empty section gives false.
        int counter = 0;
        boolean hasSeeAllButton = false;
        for (ItemInterface item: m_list) {
            counter = counter + item.GetNumberOfItems();
            if(counter > m_numberOfItemsToDisplay && m_numberOfItemsToDisplay != NO_VIEWS_LIMIT) {
                hasSeeAllButton = true;
                break;
            }
        }

        return hasSeeAllButton;
    }

    @Override
    public void SetItemState(FriendCellDisplayState itemState, String profileId) {
        // Fans out to every child; only friend rows with a matching id change state.
        for(int i=0;i<m_list.size();i++) {
            m_list.get(i).SetItemState(itemState,profileId);
        }
    }

    @Override
    public List<Item> GetAllVisibleItems() {
        // Starts from this section's own limit, so an unlimited section gives an unlimited budget.
        return GetAllVisibleItems(new MutableInt(m_numberOfItemsToDisplay));
    }

    /**
     * Get All items from all sections
     * @return List of visible items. List is empty if the section is hidden
     */
    @Override
    public List<Item> GetAllVisibleItems(MutableInt numberOfVisibleItemsLeft) {
        List<Item> list = new ArrayList<>();

        boolean clearLimit = false;
        // True when the parent has no limit or still has at least this section's limit left.
        boolean canDisplayAll = (numberOfVisibleItemsLeft.getValue() == NO_VIEWS_LIMIT || m_numberOfItemsToDisplay <= numberOfVisibleItemsLeft.getValue());
        MutableInt currentNumberOfItemsToDisplay;
        // Items draw from a local counter while the parent's counter is untouched. The parent's
        // counter is later reduced by the rows shown. For example, a parent budget of 10 and a
        // section with limit 3 and 5 items shows 3 rows and leaves 7.
        if(m_numberOfItemsToDisplay != NO_VIEWS_LIMIT && canDisplayAll) {
            currentNumberOfItemsToDisplay = new MutableInt(m_numberOfItemsToDisplay);
            clearLimit = true;
        }
        else
        {
            // Shares the parent's counter, so each row shown reduces it directly; no "see all"
            // button is added in this case because clearLimit stays false.
            currentNumberOfItemsToDisplay = numberOfVisibleItemsLeft;
        }
        if(m_isVisible) {
            if(m_type == SectionType.RootSection)
                list.add(0,new Item(new SectionSeparator(), m_id));

            // An empty non-root section shows its empty cell instead of children; an empty root
            // shows only its separators and title.
            boolean showEmptyCell = (GetNumberOfItems() == 0) && (m_type != SectionType.RootSection);
            if(!showEmptyCell) {
                for (ItemInterface item : m_list) {
                    // An unlimited counter stays at -1 because items never decrement it, so this
                    // break fires only for a real budget.
                    if (currentNumberOfItemsToDisplay.getValue() == 0)
                        break;
                    List<Item> subSectionItems = item.GetAllVisibleItems(currentNumberOfItemsToDisplay);
                    list.addAll(subSectionItems);
                }
            }
            else if(m_noFriendCell != null) {
                list.add(new Item(m_noFriendCell, m_id));
            }

            if(m_hasTitle)
            {
                // Added after the children and placed first, so the title count is read when the
                // rows are built; for the root it goes above the leading separator.
                list.add(0,new Item(GetTitle(), m_type, m_id));
            }

            // An empty SentRequests section gets a suggestion button in place of any "see all"
            // button.
            if(GetNumberOfItems() == 0 && m_type == SectionType.SentRequests)
            {
                list.add(new Item(Item.ItemType.SeeSuggestionButton, m_id));
            }
            else if (currentNumberOfItemsToDisplay.getValue() == 0 && clearLimit ) {
                if(hasSeeAllButton())
                    list.add(new Item(SectionType.ToFriendsRelationship(m_type), m_id));
            }
            if(clearLimit && numberOfVisibleItemsLeft.getValue() != NO_VIEWS_LIMIT )
                numberOfVisibleItemsLeft.setValue(numberOfVisibleItemsLeft.getValue()-(m_numberOfItemsToDisplay-currentNumberOfItemsToDisplay.getValue())); //update the number of items left if some items was found
            // Trailing separator, left out for recently-met subsections and when the empty cell
            // disabled it.
            if(m_type != SectionType.RecentlyMetSubSection && m_isSeparatorEnable)
                list.add(new Item(new SectionSeparator(), m_id));
        }
        return list;
    }

    /**
     * Searches depth-first and returns null when no section has the id. A direct child with the id
     * replaces any deeper match found earlier, and a deeper search runs only while nothing has
     * been found.
     */
    public Section GetSubsection(int sectionId){
        Section subsection = null;
        for(ItemInterface item : m_list)
        {
            if(item instanceof Section){
                Section section = (Section)item;
                if(section.GetId() == sectionId)
                {
                    subsection = section;
                }
                else if(subsection == null) {
                    subsection = section.GetSubsection(sectionId);
                }
            }
        }

        return subsection;
    }

    /**
     * Get friend with specified friend ID
     * @param profileId friend ID of friend to get
     * @return Friend Data Item containing friend to get
     */
    @Override
    public Friend GetFriendWithProfileId(String profileId) {
        // Returns the first match in list order, searching nested sections through their own
        // lookup.
        Friend friendData = null;
        for ( ItemInterface t :  m_list)
        {
            friendData = t.GetFriendWithProfileId(profileId);
            if (friendData  != null)
                break;
        }
        return friendData;
    }

    @Override
    public int GetNumberOfItems() {
        // Each Item counts one and each nested section adds its own total; an empty list gives 0.
        int counter = 0;
        for (ItemInterface t : m_list)
            counter += t.GetNumberOfItems();
        return counter;
    }

    /**
     * Set Visibility of Section
     * @param isVisibile visibility status
     */
    public void SetVisibility(boolean isVisibile) {
        m_isVisible = isVisibile;
    }

    public boolean isVisible() {
        return m_isVisible;
    }

    public int GetId() {
        return m_id;
    }

    /**
     * Get the display text of the header
     * @return Header of Section
     */
    public SectionTitle GetTitle()
    {
        //Specific secution type with specific text
        if( m_type == SectionType.FirstPartyButtons
                || (m_type == SectionType.FirstPartySection && GetNumberOfItems() == 0)){ //No item because it's a button
            // FirstPartyButtons, and an empty FirstPartySection, get a title without a count
            // suffix.
            return new SectionTitle(m_title);

        }else if (m_type == SectionType.RecentlyMetSubSection){
            return new SectionTitle(m_SpannableString);
        }
        else { //append number of item if applicable
            // Carries the current row count; for example, a title of "Friends" with 4 rows
            // displays as "Friends (4)".
            return new SectionTitle(m_title,GetNumberOfItems());
        }
    }

    public void SetSectionEmptyText(int sectionID, int textIndex)
    {
        // Does nothing when no subsection has the id.
        Section subsection = GetSubsection(sectionID);
        if(subsection != null)
        {
            subsection.SetEmptyText(textIndex);
        }
    }

    public void SetEmptyText(int textIndex)
    {
       // Requires the section to have an empty cell; the text index is passed to it unchanged.
       this.m_noFriendCell.setSectionText(textIndex);
    }
}
