/*
 * Shows a friends screen as a RecyclerView fed from one flat list of Item entries, where each
 * entry's ItemType picks how its row looks. onCreateViewHolder builds an empty row shell per view
 * type: a vertical LinearLayout holding one content view tagged listViewItemDataId.
 * onBindViewHolder finds that content view, adds a divider below it on first bind, shows or hides
 * the divider based on the neighbouring items' types, and fills the content from the item at that
 * position. The SectionsAdapterDelegate methods change m_itemList and then notify the
 * RecyclerView, so a list index is always the adapter position. Button clicks send events to
 * FriendsDisplayController.OnDisplayEvent.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranor.playground.AccountType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.ImportWithFirstPartyEvent;
import com.calranor.playground.presentation.PgImageButton;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.friends.ui.Item;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for Friends List UI.
 */

public class FriendsListViewAdapter extends RecyclerView.Adapter implements SectionsAdapterDelegate
{
    private int m_viewId = 0;
    /**
     * Every bind draws a new value from this generator, whatever the item type. Only FriendCell
     * rows pass that value on, to FriendCellView.setup.
     */
    private UniqueIdGenerator m_viewIdGenerator;

    /**
     * The backing data: index i is adapter position i. Every change to it must be followed by a
     * notify call, or the RecyclerView will index stale positions.
     */
    ArrayList<Item> m_itemList;
    Context m_context;

    /**
     * The context is used to build every view and to read dimensions and strings.
     */
    public FriendsListViewAdapter(Context context)
    {
        m_context = context;
        m_itemList = new ArrayList<Item>();
        m_viewIdGenerator = new UniqueIdGenerator();
    }

    /**
     * Builds a full-width line whose height is separator_height and whose colour is the skin's
     * separator colour. The fixed id lets onBindViewHolder find and reuse it, so each row layout
     * gets at most one divider. It is not focusable, so focus navigation skips it.
     */
    private View getDivider()
    {
        View divider = new View(m_context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                m_context.getResources()
                        .getDimensionPixelSize(R.dimen.separator_height));
        divider.setLayoutParams(params);
        divider.setBackgroundColor(SkinManager.instance().getSeparatorColor());
        divider.setId(R.id.listViewItemDividerId);
        divider.setFocusable(false);
        return divider;
    }

    /**
     * Decides whether the line under the item at position is visible, by checking the item's type
     * and the next item's type. No line is shown under the last item, under a separator, before a
     * separator, under a title or under a first-party button. No line is shown between certain
     * item pairs, or before a title.
     */
    private boolean hasDivider(Item.ItemType currentItemType, int position)
    {
        boolean hasDivider = true;

        boolean isTitleCell = currentItemType == Item.ItemType.SectionTitle || currentItemType == Item.ItemType.SubSectionTitle;
        boolean isItemButtonFirstParty = (currentItemType == Item.ItemType.FirstPartyButton);
        boolean isNotLastCell = (position != getItemCount() - 1);

        // Returning early here also keeps the get(position + 1) below within bounds.
        if (!isNotLastCell || currentItemType == Item.ItemType.SectionSeparator)
        {
            hasDivider = false;
        }
        else
        {
            Item.ItemType nextItemType = m_itemList.get(position + 1).GetItemType();

            if (nextItemType == Item.ItemType.SectionSeparator)
            {
                hasDivider = false;
            }
            else
            {
                boolean isFriendCell = currentItemType == Item.ItemType.FriendCell;
                boolean isSeeSuggestionButton = currentItemType == Item.ItemType.SeeSuggestionButton;
                boolean isSeeAllRequestsButton = currentItemType == Item.ItemType.SeeAllRequestsButton;
                boolean isNoFriendsCell = currentItemType == Item.ItemType.NoFriendsCell;

                boolean isSectionHeader = (nextItemType == Item.ItemType.SectionTitle
                        || nextItemType == Item.ItemType.SubSectionTitle);

                // Despite their names, these two flags are false only for the pairs FriendCell
                // then SeeAllRequestsButton, and NoFriendsCell then SeeSuggestionButton. They are
                // negated below, so no line is drawn between those pairs.
                boolean isLastFriendCell = !(isFriendCell && nextItemType == Item.ItemType.SeeAllRequestsButton);
                boolean isLastCell = !(isNoFriendsCell && nextItemType == Item.ItemType.SeeSuggestionButton);

                // Example: a FriendCell followed by another FriendCell makes every term false, so
                // the line shows. A FriendCell followed by a SectionTitle sets isSectionHeader, so
                // the line is hidden.
                hasDivider = !(isTitleCell
                        || isItemButtonFirstParty
                        || !isNotLastCell
                        || !isLastFriendCell
                        || !isLastCell
                        || (isFriendCell && isSectionHeader)
                        || (isSeeSuggestionButton && isSectionHeader)
                        || (isSeeAllRequestsButton && isSectionHeader)
                        || (isNoFriendsCell && isSectionHeader));
            }
        }

        return hasDivider;
    }


    @Override
    public int getItemCount()
    {
        return m_itemList.size();
    }


    /**
     * The position itself is the id, so an item's id changes whenever an item is inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * type is the value returned by getItemViewType, mapped back to an ItemType. Only the
     * type-specific skeleton is built here; the content comes from the item at bind time. The cell
     * colour is applied only when the skin has blur turned off.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
    {
        Item.ItemType itemType = Item.ItemType.FromInt(type);

        LinearLayout cellLayout = new LinearLayout(m_context);
        cellLayout.setOrientation(LinearLayout.VERTICAL);

        if (!SkinManager.instance().isBlurEnabled()) {
            cellLayout.setBackgroundColor(SkinManager.instance().getFriendsCellColor());
        }

        RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        cellLayout.setLayoutParams(cellParams);

        View cellData = null;
        // These are the default paddings; the cases below override them for their own type.
        int cell_top_padding = m_context.getResources().getDimensionPixelSize(R.dimen.friends_list_vertical_padding);
        int cell_bottom_padding = m_context.getResources().getDimensionPixelSize(R.dimen.friends_list_vertical_padding);
        int cell_horizontal_padding = m_context.getResources().getDimensionPixelSize(R.dimen.nav_button_ext_padding);

        switch (itemType)
        {
            case FriendCell:
            {
                cellData = new FriendCellView(m_context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cellData.setLayoutParams(params);
                cellData.setFocusable(true);

                break;
            }
            case SubSectionTitle:
            {
                cellData = new TextView(m_context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cellData.setLayoutParams(params);

                break;
            }
            case SectionTitle:
            {
                cellData = new TextView(m_context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cellData.setLayoutParams(params);

                // Section titles get their own top padding and no bottom padding, so the title
                // sits close to the rows that follow it.
                cell_top_padding = m_context.getResources().getDimensionPixelSize(R.dimen.friends_section_title_top_padding);
                cell_bottom_padding = 0;
                break;
            }
            case NoFriendsCell:
            {
                // The container starts empty; bind clears it and adds a new NoFriendsCell each
                // time.
                cellData = new LinearLayout(m_context);

                cell_top_padding = m_context.getResources().getDimensionPixelSize(R.dimen.no_friends_cell_top_padding);
                cell_bottom_padding = m_context.getResources().getDimensionPixelSize(R.dimen.no_friends_cell_bottom_padding);
                break;
            }
            case SeeSuggestionButton: {
                // A RelativeLayout wraps a left-aligned RippleLayout whose id is
                // seeSuggestionsButton, so bind can look up the button by that id.
                cellData = new RelativeLayout(m_context);
                ((RelativeLayout)cellData).addView(this.getLinkedButton(R.id.seeSuggestionsButton));
                break;
            }
            case SeeAllRequestsButton: {
                cellData = new RelativeLayout(m_context);
                ((RelativeLayout)cellData).addView(this.getLinkedButton(R.id.seeAllRequestsButton));
                break;
            }
            case FirstPartyButton:
            {
                // The frame starts empty; bind creates the import button inside it.
                cellData = new FrameLayout(m_context);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                cellData.setLayoutParams(params);
                cell_top_padding = m_context.getResources().getDimensionPixelSize(R.dimen.firstparty_cell_top_padding);
                cell_bottom_padding = m_context.getResources().getDimensionPixelSize(R.dimen.firstparty_cell_bottom_padding);
                break;
            }
            case SectionSeparator:
            {
                /* Reset all default to set 0! */
                cellData = new LinearLayout(m_context);
                // All paddings are zero, so the row's height comes only from the separator layout
                // inflated at bind time.
                cell_top_padding = 0;
                cell_bottom_padding = 0;
                cell_horizontal_padding = 0;
                break;
            }
            case Invalid:
            {
                // cellData stays null, so the holder is an empty row. Bind then finds no content
                // view and does nothing for it.
                Log.d("Playground", "Found Invalid Cell");
                break;
            }
        }

        if (cellData != null)
        {
            // The shared id is how onBindViewHolder finds the content view, whatever its class.
            cellData.setPadding(cell_horizontal_padding, cell_top_padding, cell_horizontal_padding, cell_bottom_padding);
            cellData.setId(R.id.listViewItemDataId);
            cellLayout.addView(cellData);
        }


        ViewHolder viewHolder = new ViewHolder(cellLayout);
        return viewHolder;
    }

    /**
     * Holders are reused across positions that share a view type. Everything that depends on the
     * item or its neighbours is therefore set again on every bind, and views this method adds are
     * removed first.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;

        Item.ItemType itemType = Item.ItemType.FromInt(getItemViewType(position));

        View cellData = viewHolder.m_cellLayout.findViewById(R.id.listViewItemDataId);

        int viewId = m_viewIdGenerator.GetNextId();

        if (cellData != null)
        {
            // The divider is added after the content view in the vertical layout, so it sits under
            // the content. It is added only once per holder.
            View divider = viewHolder.m_cellLayout.findViewById(R.id.listViewItemDividerId);
            if (divider == null)
            {
                divider = getDivider();
                viewHolder.m_cellLayout.addView(divider);
            }

            // Visibility is worked out again on every bind because the neighbouring items may have
            // changed since the last bind.
            divider.setVisibility(hasDivider(itemType, position) ? View.VISIBLE : View.GONE);

            switch (itemType)
            {
                case FriendCell:
                {
                    Item item = m_itemList.get(position);

                    FriendCellView fc = (FriendCellView) cellData;
                    // The display state is set before setup, so setup draws the row in its current
                    // state.
                    fc.SetCellDisplayState(item.GetItemState());


                    fc.setup(item.GetFriend(), viewId);

                    break;
                }
                case SubSectionTitle:
                {
                    // itemView is the same object as m_cellLayout, so title rows can't take focus.
                    viewHolder.itemView.setFocusable(false);
                    ((TextView) cellData).setText(m_itemList.get(position)
                            .GetTitle().GetSpannableTitle());
                    ((TextView) cellData).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellData.getResources().getDimension(R.dimen.button_text_size));
                    ((TextView) cellData).setTextColor(SkinManager.instance().getFriendsDefaultTextColor());
                    break;
                }
                case SectionTitle:
                {
                    // Section titles show the full title in bold at section_title_text_size.
                    // Subsection titles show the spannable form at button_text_size.
                    viewHolder.itemView.setFocusable(false);
                    ((TextView) cellData).setText(m_itemList.get(position)
                            .GetTitle().GetFullTitle());
                    ((TextView) cellData).setTextSize(TypedValue.COMPLEX_UNIT_PX, cellData.getResources().getDimension(R.dimen.section_title_text_size));
                    ((TextView) cellData).setTextColor(SkinManager.instance().getFriendsDefaultTextColor());
                    ((TextView) cellData).setTypeface(null, Typeface.BOLD);
                    break;
                }
                case NoFriendsCell:
                {
                    ((LinearLayout)cellData).removeAllViews();

                    // When the content is set to match its parent, both the content and the row
                    // fill the RecyclerView's height. Otherwise both wrap their content.
                    if (m_itemList.get(position).GetNoFriendsCell().getIsContentMatchParent()) {
                        cellData.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                        viewHolder.m_cellLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
                    } else {
                        cellData.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
                        viewHolder.m_cellLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT));
                    }
                    // Android uses the first state set that matches. A focused label takes the
                    // default text colour, and any other label takes the disabled colour.
                    int[][] states = new int[][]
                            {
                                    new int[]{android.R.attr.state_focused},
                                    new int[]{-android.R.attr.state_focused},
                            };

                    int[] colors = new int[]
                            {
                                    SkinManager.instance().getFriendsDefaultTextColor(),
                                    SkinManager.instance().getFriendsDisabledTextColor(),
                            };

                    // A new NoFriendsCell is built from the item's data on every bind; the
                    // removeAllViews call above drops the previous one.
                    NoFriendsCell noFriendsCell = new NoFriendsCell(this.m_context, m_itemList.get(position).GetNoFriendsCell());
                    noFriendsCell.m_noFriendsText.setFocusable(true);
                    noFriendsCell.m_noFriendsText.setTextColor(new ColorStateList(states, colors));
                    noFriendsCell.setGravity(Gravity.CENTER);
                    ((LinearLayout)cellData).addView(noFriendsCell);
                    break;
                }
                case SeeSuggestionButton:
                {
                    // This looks up the RippleLayout created in onCreateViewHolder through
                    // getLinkedButton.
                    RippleLayout seeSuggestionsButton = (RippleLayout) cellData.findViewById(R.id.seeSuggestionsButton);

                    FriendsRelationship friendsRelationship = m_itemList.get(position).GetRelationship();

                    String buttonText = m_context.getResources().getString(R.string.pg_SeeFriendsSuggestions);
                    // Clicking sends a kOnSuggestionsFriends display event. The listener is
                    // replaced on every bind.
                    seeSuggestionsButton.Setup("friendslinkButtonStyle", buttonText, R.id.seeSuggestionsButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnSuggestionsFriends.swigValue()));
                        }
                    });
                    seeSuggestionsButton.setButtonPadding(0,0,0,0);
                    seeSuggestionsButton.SetButtonTag(friendsRelationship);
                    break;
                }
                case SeeAllRequestsButton:
                {
                    RippleLayout seeAllRequestsButton = (RippleLayout) cellData.findViewById(R.id.seeAllRequestsButton);

                    FriendsRelationship friendsRelationship = m_itemList.get(position).GetRelationship();

                    // kRecentlyMet shows the players-met label; every other relationship shows the
                    // see-all-requests label.
                    String buttonText = m_context.getResources().getString(friendsRelationship == FriendsRelationship.kRecentlyMet ? R.string.pg_SeeAllPlayersMet : R.string.pg_SeeAllRequests);
                    seeAllRequestsButton.Setup("friendslinkButtonStyle", buttonText, R.id.seeAllSentRequestsButton, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The relationship is read back from the clicked view's tag, not taken
                            // from the local variable, so a clicked view carries the relationship
                            // of the current item. Relationships other than the three listed send
                            // no event.
                            FriendsRelationship friendsRelationship = FriendsRelationship.class.cast(view.getTag());

                           switch (friendsRelationship) {
                               case kPendingReceivedInvite:
                                   FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnFriendRequestsReceived.swigValue()));
                                   break;
                               case kPendingSentInvite:
                                   FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnFriendRequestsSent.swigValue()));
                                   break;
                               case kRecentlyMet:
                                   FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnFriendRecentlyMet.swigValue()));
                                   break;
                           }
                        }
                    });
                    seeAllRequestsButton.setButtonPadding(0,0,0,0);
                    // The tag is set after Setup on every bind, because the same holder may show a
                    // different relationship later.
                    seeAllRequestsButton.SetButtonTag(friendsRelationship);
                    break;
                }
                // The frame is cleared and a new PgImageButton is created on every bind. Id 2 sets
                // up a PSN import button and id 4 an XBL import button. Each click sends an
                // ImportWithFirstPartyEvent for the matching AccountType. For any other id, the
                // button is added without any Setup, listener or style.
                case FirstPartyButton:
                {
                    ((FrameLayout) cellData).removeAllViews();
                    PgImageButton firstPartyButton = new PgImageButton(m_context);

                    int firstPartyId = m_itemList.get(position).GetFirstPartyId();
                    switch (firstPartyId) {
                        case 2: {
                            firstPartyButton.Setup(m_context.getResources().getString(R.string.pg_ImportPSNFriends), R.drawable.pg_ps4);
                            firstPartyButton.setVisibility(View.VISIBLE);
                            firstPartyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FriendsDisplayController.OnDisplayEvent(new ImportWithFirstPartyEvent(AccountType.kPSN));
                                }
                            });
                            SkinManager.instance().applyTo("psnButtonStyle", firstPartyButton);
                            break;
                        }
                        case 4: {
                            firstPartyButton.Setup(m_context.getResources().getString(R.string.pg_ImportXBLFriends), R.drawable.pg_xbox);
                            firstPartyButton.setVisibility(View.VISIBLE);
                            firstPartyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    FriendsDisplayController.OnDisplayEvent(new ImportWithFirstPartyEvent(AccountType.kXBL));
                                }
                            });
                            SkinManager.instance().applyTo("xblButtonStyle", firstPartyButton);
                            break;
                        }
                    }

                    //Add Layout so we can add ripple effect on the button
                    if (firstPartyButton != null) {
                        // The button is wrapped in a white ripple overlay that also reacts to
                        // hover. Clicks are not delayed while the ripple plays.
                        RippleLayout rippleLayout = new RippleLayout(m_context);
                        rippleLayout.setRippleOverlay(true);
                        rippleLayout.setRippleAlpha(0x66);
                        rippleLayout.setRippleDelayClick(false);
                        rippleLayout.setRippleHover(true);
                        rippleLayout.setRippleColor(Color.WHITE);
                        rippleLayout.Setup(firstPartyButton);
                        ((FrameLayout) cellData).addView(rippleLayout);
                    }

                    break;
                }
                case SectionSeparator:
                {
                    ((LinearLayout) cellData).removeAllViews();
                    // The separator content is drawn only when neither neighbour is a
                    // NoFriendsCell whose content matches its parent. For neighbours out of range,
                    // shouldSeparatorDisplay returns true. Otherwise the row stays empty, with
                    // zero padding.
                    if (shouldSeparatorDisplay(position - 1) && shouldSeparatorDisplay(position + 1)) {
                        viewHolder.itemView.setFocusable(false);
                            RelativeLayout separatorView = (RelativeLayout) RelativeLayout.inflate(this.m_context, R.layout.pg_friends_section_separator, null);
                            View sectionBorder = separatorView.findViewById(R.id.section_border);
                            separatorView.setBackgroundColor(SkinManager.instance().getFriendsBGColor());

                            // The border gets the section separator colour only when the item
                            // before this one is not also a separator. Otherwise it keeps the look
                            // it was inflated with.
                            if (shouldSectionBorderDisplay(position)) {
                                sectionBorder.setBackgroundColor(SkinManager.instance().getSectionSeparatorColor());
                            }
                            ((LinearLayout) cellData).addView(separatorView);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Example: for items [FriendCell, SectionSeparator, SectionSeparator], position 1 returns true
     * and position 2 returns false, so only the first separator in a run gets a coloured border.
     * Position 0 always returns false, and a previous item with a null type returns true.
     */
    private boolean shouldSectionBorderDisplay(int position) {
        boolean shouldDisplay = false;

        if(position != 0)
        {
            //Add separator only if the item before the separator is not one
            Item.ItemType itemTypeBeforeSeparator = m_itemList.get(position - 1).GetItemType();
            if(itemTypeBeforeSeparator != null)
            {
                switch (itemTypeBeforeSeparator)
                {
                    case SectionSeparator:
                        break;
                    default:
                        shouldDisplay = true;
                        break;
                }
            }
            else
            {
                shouldDisplay = true;
            }
        }

        return shouldDisplay;
    }

    /**
     * Builds the left-aligned link button used by both the suggestions row and the see-all row.
     * Its height is see_all_requests_button_height, its ripple is turned off, and it is given the
     * id that bind later looks it up by.
     */
    private RippleLayout getLinkedButton(int id) {
        // MARK: see all requests/recently met button
        RippleLayout seeAllRequestsButton = new RippleLayout(m_context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) m_context.getResources().getDimension(R.dimen.see_all_requests_button_height));
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        seeAllRequestsButton.setRippleEnable(false);
        seeAllRequestsButton.setLayoutParams(params);
        seeAllRequestsButton.setId(id);
        return seeAllRequestsButton;
    }

    /**
     * Returns false only for an in-range position holding a NoFriendsCell whose content matches
     * its parent. Position 0 and out-of-range positions, such as -1 or size, return true. Example:
     * a separator at 3 followed by such a cell at 4 makes shouldSeparatorDisplay(4) false, so that
     * separator stays empty.
     */
    private boolean shouldSeparatorDisplay(int currentPosition) {
        if (currentPosition > 0 && currentPosition < m_itemList.size()) {
            Item.ItemType currentItemType = Item.ItemType.FromInt(getItemViewType(currentPosition));
            if (currentItemType != null) {
                switch (currentItemType) {
                    case NoFriendsCell:{
                        //No separator next to a NoFriendsCell whose content matches its parent
                        return !m_itemList.get(currentPosition).GetNoFriendsCell().getIsContentMatchParent();
                    }
                }
            }
        }
        return true;
    }


    /**
     * Every item receives SetItemState with the profile id, and Item decides whether it applies.
     * Only FriendCell items whose user id string equals profileId are redrawn. The state is set
     * before notifyItemChanged, so the rebind reads the new state.
     */
    @Override
    public void SetCellsStateWithProfileId(FriendCellDisplayState state, String profileId)
    {
        for (int i = 0; i < m_itemList.size(); i++)
        {
            m_itemList.get(i).SetItemState(state, profileId);
            if(m_itemList.get(i).GetItemType() == Item.ItemType.FriendCell && m_itemList.get(i).GetFriend().GetUserId().GetString().equals(profileId)){
                this.notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type is the integer value of the item's ItemType; onCreateViewHolder and
        // onBindViewHolder turn it back with FromInt.
        return Item.ItemType.GetValue(m_itemList.get(position).GetItemType());
    }

    @Override
    public void AddItem(Item item)
    {
        m_itemList.add(item);
        // A full data-set change rebinds every row, which also works out the dividers and
        // separators again.
        notifyDataSetChanged();
    }

    @Override
    public void AddItem(int position, Item item)
    {
        m_itemList.add(position, item);
        notifyDataSetChanged();
    }

    @Override
    public void RemoveItem(int position)
    {
        m_itemList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public void RemoveItemAnimated(int position)
    {
        m_itemList.remove(position);
        // notifyItemRemoved animates the removal. The range change then rebinds every remaining
        // row, so dividers and separators that depended on the removed neighbour are worked out
        // again.
        this.notifyItemRemoved(position);
        this.notifyItemRangeChanged(0, m_itemList.size());
    }

    @Override
    public void AddItemAnimated(int position, Item item)
    {
        m_itemList.add(position, item);
        this.notifyItemInserted(position);
        // As with the animated removal, the full range change rebinds the new item's neighbours,
        // so their dividers are updated.
        this.notifyItemRangeChanged(0, m_itemList.size());
    }

    @Override
    public void RefreshItem(int position)
    {
        // Only the upper bound is checked. The existing item is stored again so that UpdateItem's
        // notifyItemChanged rebinds the row.
        if (position < m_itemList.size())
        {
            UpdateItem(position, m_itemList.get(position));
        }
    }

    @Override
    public void UpdateItem(int position, Item item)
    {
        m_itemList.set(position, item);
        this.notifyItemChanged(position);
    }

    @Override
    public void AddItems(List<Item> itemList)
    {
        m_itemList.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public void AddItems(int index, List<Item> itemList)
    {
        m_itemList.addAll(index, itemList);
        notifyDataSetChanged();
    }

    @Override
    public void RemoveItems(int fromIndex, int toIndex)
    {
        // Each pass removes whatever is currently at fromIndex, because later items shift down
        // into it; toIndex is exclusive. Example: with 5 items, RemoveItems(3, 7) removes items 3
        // and 4, and then the size check skips the last two passes.
        for (int i = fromIndex; i < toIndex; i++)
        {
            if (fromIndex < m_itemList.size())
            {
                m_itemList.remove(fromIndex);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void RemoveAll()
    {
        m_itemList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int NumberOfItems() {
        return m_itemList.size();
    }


    /**
     * Holds the row's LinearLayout root, which bind searches for the content view and the divider.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout m_cellLayout;

        public ViewHolder(LinearLayout v)
        {
            super(v);
            m_cellLayout = v;
        }
    }
}
