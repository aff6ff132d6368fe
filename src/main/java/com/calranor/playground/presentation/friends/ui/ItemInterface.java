package com.calranor.playground.presentation.friends.ui;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;

import java.util.List;

/**
 * A node of the friends list tree: an Item or a Section.
 */
public interface ItemInterface {
	void SetItemState(FriendCellDisplayState itemState, String profileId);
	boolean RemoveItem(String profileId);
	boolean RemoveItem();
	Friend GetFriendWithProfileId(String profileId);
	List<Item> GetAllVisibleItems();
	List<Item> GetAllVisibleItems(MutableInt numberOfItemsToDisplay);
	int GetNumberOfItems();
}
