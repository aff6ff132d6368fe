package com.calranor.playground.presentation.skin;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * The font family of text views, keeping each view's own style (bold, italic).
 */
public class FontSkin implements Skin
{
	private String m_fontFamily;

	public FontSkin(String f_fontFamily)
	{
		m_fontFamily = f_fontFamily;
	}

	@Override
	public void applyTo(View f_view)
	{
		if (f_view instanceof TextView)
		{
			TextView textView = (TextView) f_view;
			Typeface current = textView.getTypeface();
			textView.setTypeface(Typeface.create(m_fontFamily, current == null ? Typeface.NORMAL : current.getStyle()));
		}
	}
}
