package com.calranor.playground.presentation.friends.NavigationHelpers;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the friends tabs; swiping can be turned off while a list refreshes.
 */
public class FriendsViewPager extends ViewPager {
	private boolean m_pageSwitching = true;

	public FriendsViewPager(Context context) {
		super(context);
	}

	public void setPageSwitching(boolean enabled) {
		m_pageSwitching = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return m_pageSwitching && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return m_pageSwitching && super.onTouchEvent(event);
	}
}
