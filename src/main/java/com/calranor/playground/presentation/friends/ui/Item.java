/*
 * Wraps one row of a sectioned friends list: a friend, a first-party id, a relationship for a "see
 * all" button, a section title, an empty-list cell, or a bare row type. init picks the row type
 * from the runtime class of the wrapped object. Item is the leaf of the ItemInterface tree that
 * Section builds: it counts as one row, returns itself as its only visible row, and takes one slot
 * from a shared MutableInt budget. Removal and display-state updates match rows by the friend's
 * user id string. ItemType maps to ints 0 to 7 for view types, with -1 for Invalid.
 */
package com.calranor.playground.presentation.friends.ui;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.presentation.friends.NoFriendsCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Item implements ItemInterface
{
    /**
     * Returned by ItemType.GetValue for Invalid; FromInt maps it back to Invalid.
     */
    public static final int INVALID = -1;

    /**
     * Chosen by init and decides which payload field means anything; on a freshly built item only
     * the field matching this type is set.
     */
    private ItemType m_itemType;

    private Integer       m_firstPartyId           = null;
    private Friend        m_friendData             = null;
    private SectionTitle  m_title                  = null;
    private NoFriendsCell.ListItem m_noFriendsCell = null;
    private FriendsRelationship    m_friendsRelationship = null;

    /**
     * Reset to kDefault by every init and changed only through SetItemState.
     */
    private FriendCellDisplayState m_displayState;

    /**
     * Id of the section that created this row, taken from the sectionId argument.
     */
    private int m_parentId;

    /**
     * Rebuilds the row through init from the source's type and payload, so the display state
     * starts again at kDefault rather than being copied.
     */
    public Item(Item rhs)
    {
        switch (rhs.m_itemType)
        {
            case FriendCell:
                // init copies the Friend, so the copy holds a different Friend object, and equals,
                // which compares friends by reference, reports it unequal to its source.
                init(rhs.GetFriend(), null, rhs.m_parentId);
                break;
            case FirstPartyButton:
                init(rhs.GetFirstPartyId(), null, rhs.m_parentId);
                break;
            case SeeAllRequestsButton:
                init(rhs.GetRelationship(), null, rhs.m_parentId);
                break;
            case SectionTitle:
                init(rhs.GetTitle(), null, rhs.m_parentId);
                break;
            case SubSectionTitle:
                // A title alone would become SectionTitle, so RecentlyMetSubSection is passed to
                // keep the subsection type.
                init(rhs.GetTitle(), Section.SectionType.RecentlyMetSubSection, rhs.m_parentId);
                break;
            case NoFriendsCell:
                init(rhs.GetNoFriendsCell(), null, rhs.m_parentId);
                break;
            default:
                // Rows with no content (separators, the suggestions button) copy their bare type.
                init(rhs.m_itemType, null, rhs.m_parentId);
                break;
        }
    }

    /**
     * Constructor
     * @param itemObject Friend, int, Relationship, SectionTitle or ListItem the will be wrapped in item
     * @param itemInfo Additional object information
     * @param sectionId List ID of this item. Set correctly to be able to remove the item
     */
    public <T> Item(T itemObject, Section.SectionType itemInfo, int sectionId)
    {
        init(itemObject, itemInfo, sectionId);
    }

    /**
     * init
     *
     * @param itemObject Friend, int, Relationship, SectionTitle or ListItem the will be wrapped in item
     * @param itemInfo Additional object information
     * @param sectionId List ID of this item. Set correctly to be able to remove the item
     */
    public <T> void init(T itemObject, Section.SectionType itemInfo, int sectionId)
    {
        m_parentId = sectionId;
        // Done on every init, so a re-initialised or copied row never keeps an earlier highlight
        // state.
        m_displayState = FriendCellDisplayState.kDefault;

        // The runtime class selects the row. For example, an Integer 5 gives a FirstPartyButton
        // with id 5, and null fails every instanceof test and ends as Invalid.
        if ( itemObject instanceof Friend )
        {
            // A new Friend is built from the given one; DeleteFriendData later calls delete on
            // this copy.
            m_friendData = new Friend((Friend) itemObject);
            m_itemType = ItemType.FriendCell;
        }
        else if (itemObject instanceof SectionTitle)
        {
            m_title = (SectionTitle) itemObject;
            // Only RecentlyMetSubSection makes a subsection title; any other itemInfo, including
            // null, gives a plain section title.
            if (itemInfo == Section.SectionType.RecentlyMetSubSection)
                m_itemType = ItemType.SubSectionTitle;
            else
                m_itemType = ItemType.SectionTitle;
        }
        else if (itemObject instanceof SectionSeparator)
        {
            m_itemType = ItemType.SectionSeparator;
        }
        else if ( itemObject instanceof  Integer )
        {
            m_firstPartyId = (Integer) itemObject;
            m_itemType = ItemType.FirstPartyButton;
        }
        else if ( itemObject instanceof FriendsRelationship)
        {
            m_friendsRelationship = (FriendsRelationship) itemObject;
            m_itemType = ItemType.SeeAllRequestsButton;
        }
        else if ( itemObject instanceof Item.ItemType) {
            // A bare type is used for rows with no payload; Section passes
            // ItemType.SeeSuggestionButton this way.
            m_itemType = (ItemType) itemObject;
        }
        else if (itemObject instanceof NoFriendsCell.ListItem)
        {
            m_noFriendsCell = (NoFriendsCell.ListItem)itemObject;
            m_itemType = ItemType.NoFriendsCell;
        }
        else
        {
            m_itemType = ItemType.Invalid;
        }
    }

    /**
     * Constructor without additional information.
     * @param itemObject Friend, int, Relationship, SectionTitle or ListItem the will be wrapped in item
     * @param sectionId List ID of this item. Set correctly to be able to remove the item
     */
    public <T> Item(T itemObject, int sectionId)
    {
        // itemInfo is null here, so a SectionTitle given to this constructor always becomes a
        // plain SectionTitle row.
        this(itemObject, null, sectionId);
    }

    /**
     * Get the item type for an object
     *
     * @param itemObject Friend, int, Relationship, SectionTitle, ListItem, SectionSeparator or bare ItemType the will be wrapped in item
     * @return Item Type of the object. Its int value can be obtained with @link{ItemType#GetValue}
     */
    public static <T> ItemType GetItemTypeForObject(T itemObject)
    {
        // Follows the same class checks as init but without itemInfo, so a SectionTitle always
        // maps to SectionTitle and never to SubSectionTitle. null and unknown classes give
        // Invalid.
        ItemType itemType = ItemType.Invalid;

        if(itemObject instanceof Friend)
        {
            itemType = ItemType.FriendCell;
        }
        else if(itemObject instanceof Integer)
        {
            itemType = ItemType.FirstPartyButton;
        }
        else if(itemObject instanceof FriendsRelationship)
        {
            itemType = ItemType.SeeAllRequestsButton;
        }
        else if(itemObject instanceof SectionTitle)
        {
            itemType = ItemType.SectionTitle;
        }
        else if(itemObject instanceof ItemType)
        {
            itemType = (ItemType) itemObject;
        }
        else if (itemObject instanceof NoFriendsCell.ListItem)
        {
            itemType = ItemType.NoFriendsCell;
        }
        else if(itemObject instanceof SectionSeparator)
        {
            itemType = ItemType.SectionSeparator;
        }

        return itemType;
    }

    @Override
    public void SetItemState(FriendCellDisplayState itemState, String profileId) {
        // Only a friend row whose friend's user id string equals profileId takes the new state;
        // every other row ignores the call.
        if ( (m_itemType == ItemType.FriendCell) && (m_friendData.GetUserId().GetString().equals(profileId)) )
            m_displayState = itemState;
    }

    public FriendCellDisplayState GetItemState()
    {
        return m_displayState;
    }

    public Friend GetFriend()
    {
        return m_friendData;
    }

    public Integer GetFirstPartyId()
    {
        return m_firstPartyId;
    }

    public SectionTitle GetTitle() { return m_title;}

    public NoFriendsCell.ListItem GetNoFriendsCell()
    {
        return m_noFriendsCell;
    }

    public FriendsRelationship GetRelationship() {return m_friendsRelationship;}

    public ItemType GetItemType() {return m_itemType;}

    @Override
    public boolean RemoveItem(String profileId) {
        boolean deleteCell = false;
        // Returns true only for the matching friend row, after its friend data is deleted; Section
        // uses that true to drop this row from its list.
        if ( (m_itemType == ItemType.FriendCell) && (m_friendData.GetUserId().GetString().equals(profileId)) ) {
            DeleteFriendData();
            deleteCell = true;
        }
        return deleteCell;
    }

    @Override
    public boolean RemoveItem() {
        // Unconditional. DeleteFriendData does nothing for non-friend rows, yet true is still
        // returned, so a parent drops any row it calls this on.
        DeleteFriendData();
        return true;
    }

    /**
     * Converts a list of items (Friend, int, Relationship, SectionTitle or ListItem) to a list where the items are wrapped in an object, @link{Item}.
     * @param list List that contains the objects
     * @return List where the items are wrapped in item
     */
    public static <T> List<ItemInterface> GetListViewItemList(
                                                  List<T> list,
                                                  int sectionId)
    {
        // Each element is wrapped with the same sectionId through the two-argument constructor, in
        // list order. An empty list gives an empty result, and titles become plain SectionTitle
        // rows.
        List<ItemInterface> itemList = new ArrayList<>();

        for (T itemObject: list)
        {
            Item item = new Item(itemObject, sectionId);
            itemList.add(item);
        }
        return itemList;
    }

    public enum ItemType {
        Invalid,
        FriendCell,
        FirstPartyButton,
        SeeAllRequestsButton,
        SectionTitle,
        NoFriendsCell,
        SubSectionTitle,
        SectionSeparator,
        SeeSuggestionButton;

        /**
         * The numbering differs from declaration order; for example, SectionTitle is 0 here
         * although its ordinal is 4.
         */
        public static int GetValue(ItemType itemType) {
            switch(itemType) {
                case SectionTitle:      return 0;
                case FriendCell:        return 1;
                case FirstPartyButton:  return 2;
                case SeeAllRequestsButton: return 3;
                case NoFriendsCell:     return 4;
                case SubSectionTitle:   return 5;
                case SectionSeparator:  return 6;
                case SeeSuggestionButton:  return 7;
                default:                     return INVALID;
            }
        }

        /**
         * Inverse of GetValue: values outside 0 to 7, including INVALID, give Invalid, so
         * FromInt(GetValue(t)) returns t for every type.
         */
        public static ItemType FromInt(int value) {
            switch(value) {
                case 0: return SectionTitle;
                case 1: return FriendCell;
                case 2: return FirstPartyButton;
                case 3: return SeeAllRequestsButton;
                case 4: return NoFriendsCell;
                case 5: return SubSectionTitle;
                case 6: return SectionSeparator;
                case 7: return SeeSuggestionButton;
                default: return Invalid;
            }
        }
    }

    public void DeleteFriendData()
    {
        // The guard makes repeat calls and non-friend rows no-ops; clearing the reference after
        // delete means later lookups by profile id find nothing here.
        if( (m_itemType == ItemType.FriendCell) && (m_friendData != null))
        {
            m_friendData.delete();
            m_friendData = null;
        }
    }

    @Override
    public Friend GetFriendWithProfileId(String profileId) {
        Friend friendData = null;
        // Checks the field rather than the type; the field is null after DeleteFriendData, so a
        // deleted friend is not found.
        if (m_friendData != null) {
            if (m_friendData.GetUserId().GetString().equals(profileId))
                friendData = m_friendData;
        }
        return friendData;
    }

    @Override
    public List<Item> GetAllVisibleItems() {
        // Starts a budget of 1; the single slot is used by this row and the counter is then
        // discarded.
        return  GetAllVisibleItems(new MutableInt(1));
    }

    @Override
    public List<Item> GetAllVisibleItems(MutableInt numberOfItemsToDisplay) {
        List<Item> item = new ArrayList<>();
        item.add(this);
        // NO_VIEWS_LIMIT means no limit and is left unchanged; otherwise one slot is used, e.g. 3
        // becomes 2. Section stops before calling when the budget is already 0.
        if (numberOfItemsToDisplay.getValue() != Section.NO_VIEWS_LIMIT)
            numberOfItemsToDisplay.setValue(numberOfItemsToDisplay.getValue()-1);
        return item;
    }

    @Override
    public int GetNumberOfItems() {
        // Every row counts as one whatever its type; Section sums these for its totals and title
        // counts.
        return 1;
    }

    @Override
    public boolean equals(Object other)
    {
        // Friend, relationship and empty-list rows compare by reference, titles by
        // SectionTitle.equals, and first-party ids by value. SectionSeparator and Invalid rows
        // fall through to false.
        if (!(other instanceof Item))
            return false;

        Item o = (Item) other;

        if (m_itemType != o.m_itemType)
            return false;

        switch (m_itemType)
        {
            case FriendCell:
                return (m_friendData == o.m_friendData);
            case SectionTitle:
            case SubSectionTitle:
                return (m_title.equals(o.m_title));
            case FirstPartyButton:
                return Objects.equals(m_firstPartyId, o.m_firstPartyId);
            case SeeAllRequestsButton:
                return (m_friendsRelationship == o.m_friendsRelationship);
            case NoFriendsCell:
                return (m_noFriendsCell == o.m_noFriendsCell);
            case SeeSuggestionButton:
                // The types already matched above, so any two suggestion buttons are equal.
                return (m_itemType == o.m_itemType);
        }

        return false;
    }
}
