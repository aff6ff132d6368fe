/*
 * Serves a fixed list of prebuilt page views. instantiateItem attaches a view and returns that
 * same view as the page key, so isViewFromObject is an identity test and destroyItem detaches the
 * key itself.
 */
package com.calranor.playground.presentation.friends.NavigationHelpers;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Serves the given page views with their titles.
 */
public class FriendsPagerAdapter extends PagerAdapter {
	private final ArrayList<View> m_views;
	/**
	 * Titles are indexed by the same position as the views, so the array must be at least as long
	 * as the list.
	 */
	private final String[] m_titles;

	public FriendsPagerAdapter(ArrayList<View> views, String[] titles) {
		m_views = views;
		m_titles = titles;
	}

	public ArrayList<View> GetViews() {
		return m_views;
	}

	@Override
	public int getCount() {
		return m_views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = m_views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return m_titles[position];
	}
}
