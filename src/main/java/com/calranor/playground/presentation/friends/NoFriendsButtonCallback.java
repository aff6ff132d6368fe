package com.calranor.playground.presentation.friends;

/**
 * Called when the button of an empty-section cell is pressed.
 */
public interface NoFriendsButtonCallback {
	void OnClick();
}
