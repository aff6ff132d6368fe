/*
 * Builds the tab strip from a pager's adapter. setViewPager creates one equal-width TextView per
 * page and registers this view as the pager's page-change listener. Page changes then highlight
 * the matching tab and are forwarded to the optional listener. The pager needs its adapter set
 * before setViewPager, because the tabs are built from it once.
 */
package com.calranor.playground.presentation.friends.NavigationHelpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

/**
 * The tab strip over the friends pager: one tab per page title, the selected one highlighted. A tap
 * moves the pager unless tab switching is off; page changes go on to the listener.
 */
public class SlidingTabs extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager.OnPageChangeListener m_listener = null;
	private FriendsViewPager m_viewPager = null;
	private boolean m_tabSwitching = true;
	/**
	 * The inner strip holds the tabs, and its child index equals the page index.
	 */
	private final LinearLayout m_tabStrip;

	public SlidingTabs(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_tabStrip = new LinearLayout(context);
		m_tabStrip.setId(R.id.navigationTabsContainerId);
		m_tabStrip.setFocusable(true);
		addView(m_tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		m_listener = listener;
	}

	public void setViewPager(FriendsViewPager viewPager) {
		m_viewPager = viewPager;
		// Old tabs are dropped, so calling this again rebuilds the strip for a changed adapter.
		m_tabStrip.removeAllViews();
		for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
			final int page = i;
			TextView tab = new TextView(getContext());
			tab.setText(viewPager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is read at tap time, so turning switching off blocks taps on tabs
					// that already exist.
					if (m_tabSwitching) {
						m_viewPager.setCurrentItem(page);
					}
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip.
			m_tabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		viewPager.addOnPageChangeListener(this);
		// The initial tab is highlighted here because the pager reports only later page changes.
		highlight(viewPager.getCurrentItem());
	}

	public void setTabSwitching(boolean enabled) {
		m_tabSwitching = enabled;
	}

	private void highlight(int selected) {
		for (int i = 0; i < m_tabStrip.getChildCount(); i++) {
			TextView tab = (TextView) m_tabStrip.getChildAt(i);
			tab.setTextColor(i == selected ? SkinManager.instance().getHighlightColor() : SkinManager.instance().getFriendsDisabledTextColor());
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		if (m_listener != null) {
			m_listener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The highlight is updated before the listener hears of the change.
		highlight(position);
		if (m_listener != null) {
			m_listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (m_listener != null) {
			m_listener.onPageScrollStateChanged(state);
		}
	}
}
