package com.calranor.playground.presentation.friends;

import android.content.Context;

import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.skin.SkinManager;

/**
 * The page shown over the list in the friend profile state; the profile itself is shown by the
 * host app (FriendsFlowExternalCallback.ShowUplayFriendProfile).
 */
public class FriendProfileView extends BaseView {
	public FriendProfileView(Context context) {
		super(context);
		setBackgroundColor(SkinManager.instance().getFriendsBGColor());
	}
}
