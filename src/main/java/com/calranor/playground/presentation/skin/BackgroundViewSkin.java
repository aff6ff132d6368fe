/*
 * Fills a view's background with the one colour given at construction, and ignores a null view.
 */
package com.calranor.playground.presentation.skin;

import android.view.View;

/**
 * A plain background colour.
 */
public class BackgroundViewSkin implements Skin
{
	private int m_color;

	public BackgroundViewSkin(int f_color)
	{
		m_color = f_color;
	}

	@Override
	public void applyTo(View f_view)
	{
		if (f_view != null)
		{
			f_view.setBackgroundColor(m_color);
		}
	}
}
