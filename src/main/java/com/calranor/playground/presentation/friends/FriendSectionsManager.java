/*
 * Keeps the sections of one friends list under a root section. Every change to items or sections
 * ends in refresh, which flattens the visible items and replaces the adapter's whole content.
 * m_items holds that flattened list, so its indexes are the adapter positions that the refresh
 * methods pass to the delegate. The state-refresh method goes to the delegate directly and does
 * not rebuild.
 */
package com.calranor.playground.presentation.friends;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsList;
import com.calranor.playground.presentation.friends.ui.Item;
import com.calranor.playground.presentation.friends.ui.ItemInterface;
import com.calranor.playground.presentation.friends.ui.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the section tree of one friends list and pushes its visible rows to the adapter after
 * every change.
 */
public class FriendSectionsManager {
	private final SectionsAdapterDelegate m_delegate;
	/**
	 * A single generator is shared by the root and every section, so section and item ids do not
	 * collide. GetUniqueIdGenerator exposes it to callers.
	 */
	private final UniqueIdGenerator m_idGenerator = new UniqueIdGenerator();
	private final Section m_rootSection;
	/**
	 * The sections are also kept in a flat list so ReplaceCellsWithProfileId can visit each one
	 * directly.
	 */
	private final ArrayList<Section> m_sections = new ArrayList<Section>();
	/**
	 * The last list pushed to the adapter, indexed by adapter position.
	 */
	private List<Item> m_items = new ArrayList<Item>();

	public FriendSectionsManager(SectionsAdapterDelegate delegate) {
		m_delegate = delegate;
		m_rootSection = new Section(Section.SectionType.RootSection, (String) null, m_idGenerator, new ArrayList<ItemInterface>(), Section.NO_VIEWS_LIMIT, null);
	}

	/**
	 * Adds a section under the root; it stays hidden until its items are set.
	 */
	public int AddNewSection(Section.SectionType type, String title, int maxItemsToDisplay, NoFriendsCell.ListItem emptyCell) {
		Section section = new Section(type, title, m_idGenerator, new ArrayList<ItemInterface>(), maxItemsToDisplay, emptyCell);
		m_rootSection.AddItem(section);
		m_sections.add(section);
		return section.GetId();
	}

	/**
	 * Empties and hides every section; the sections and their ids stay.
	 */
	public void ClearSections() {
		m_rootSection.RemoveAllItems();
		refresh();
	}

	public void SetSectionItems(int sectionId, FriendsList friends) {
		List<ItemInterface> items = new ArrayList<ItemInterface>();
		for (long i = 0; i < friends.GetSize(); i++) {
			// Each friend is wrapped in an Item tagged with the id of its section.
			items.add(new Item(friends.Get(i), sectionId));
		}
		SetSectionItems(sectionId, items);
	}

	public void SetSectionItems(int sectionId, List<ItemInterface> items) {
		m_rootSection.SetSubsectionItems(sectionId, items);
		refresh();
	}

	public UniqueIdGenerator GetUniqueIdGenerator() {
		return m_idGenerator;
	}

	public void ReplaceCellInSection(int sectionId, String profileId) {
		m_rootSection.RemoveFriendCellInSection(sectionId, profileId);
		refresh();
	}

	/**
	 * Removes the friend's cells from every section; returns the ids of the sections that held one.
	 */
	public ArrayList<Integer> ReplaceCellsWithProfileId(String profileId) {
		ArrayList<Integer> sectionIds = new ArrayList<Integer>();
		for (Section section : m_sections) {
			// The section is checked before the removal, so only sections that held the friend are
			// reported.
			if (section.GetFriendWithProfileId(profileId) != null) {
				section.RemoveFriendCell(profileId);
				sectionIds.add(section.GetId());
			}
		}
		// Refreshes once after all removals, even when no section held the friend.
		refresh();
		return sectionIds;
	}

	public void SetSectionEmptyText(int sectionId, int textIndex) {
		m_rootSection.SetSectionEmptyText(sectionId, textIndex);
		refresh();
	}

	public void RefreshCellsWithStateAndProfileId(FriendCellDisplayState state, String profileId) {
		m_delegate.SetCellsStateWithProfileId(state, profileId);
	}

	public void RefreshCellsWithProfileId(String profileId) {
		// Index i is the adapter position because m_items is exactly what refresh handed over.
		for (int i = 0; i < m_items.size(); i++) {
			if (m_items.get(i).GetFriendWithProfileId(profileId) != null) {
				m_delegate.RefreshItem(i);
			}
		}
	}

	public void RefreshAllCells(int firstVisible, int lastVisible) {
		// A negative first index, such as -1 when nothing is visible, starts the loop at 0.
		for (int i = Math.max(firstVisible, 0); i <= lastVisible; i++) {
			m_delegate.RefreshItem(i);
		}
	}

	public Friend GetFriendWithProfileId(String profileId) {
		return m_rootSection.GetFriendWithProfileId(profileId);
	}

	private void refresh() {
		// The adapter is emptied and then refilled with the new list, never patched.
		m_items = m_rootSection.GetAllVisibleItems();
		m_delegate.RemoveAll();
		m_delegate.AddItems(m_items);
	}
}
