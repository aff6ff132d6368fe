package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

/**
 * A bar at the bottom of the friends screen telling that the friends of a first party (2 = PSN,
 * 4 = Xbox Live) were imported. It removes itself after a few seconds.
 */
public class FriendsImportedNotificationView extends TextView {
	private static final int DISPLAY_TIME = 3000;

	public FriendsImportedNotificationView(Context context, int firstPartyId) {
		super(context);
		String platform = getResources().getString(firstPartyId == 4 ? R.string.pg_XboxLive : R.string.pg_PSN);
		setText(getResources().getString(R.string.pg_FriendsImported).replace("{platform}", platform));
		setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(R.dimen.friends_list_vertical_padding);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(SkinManager.instance().getHighlightColor());
		setTextColor(SkinManager.instance().getFriendsCellColor());
		setVisibility(GONE);
	}

	public void Show() {
		setVisibility(VISIBLE);
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getParent() != null) {
					((ViewGroup) getParent()).removeView(FriendsImportedNotificationView.this);
				}
			}
		}, DISPLAY_TIME);
	}
}
