/*
 * Lets the sections manager edit the rows of the friends list by position or by index range, in
 * plain or animated form. It can also give every row of one profile id a display state, or read
 * how many rows there are.
 */
package com.calranor.playground.presentation.friends;

import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.presentation.friends.ui.Item;

import java.util.List;

/**
 * The rows of the friends list, as the sections manager changes them.
 */
public interface SectionsAdapterDelegate {
	void SetCellsStateWithProfileId(FriendCellDisplayState state, String profileId);
	void AddItem(Item item);
	void AddItem(int position, Item item);
	void RemoveItem(int position);
	void RemoveItemAnimated(int position);
	void AddItemAnimated(int position, Item item);
	void RefreshItem(int position);
	void UpdateItem(int position, Item item);
	void AddItems(List<Item> itemList);
	void AddItems(int index, List<Item> itemList);
	void RemoveItems(int fromIndex, int toIndex);
	void RemoveAll();
	int NumberOfItems();
}
