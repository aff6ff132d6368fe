/*
 * Builds a view's background as a StateListDrawable of colour shapes and its text colour as a
 * ColorStateList, both from the same attributes. It also sets a pixel text size on text views. An
 * attribute with plain states is expanded into one single-state entry per state. An attribute with
 * combined states, or with no states, yields one entry.
 */
package com.calranor.playground.presentation.skin;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text size, and per state the text colour and a background of colour, border and corners.
 * Attributes with several states give one entry per state; combined states give one entry.
 */
public class StatesViewSkin implements Skin
{
	/**
	 * Zero or less keeps the view's current text size.
	 */
	private int m_textSize = 0;
	private SkinAttributes[] m_attributes = null;

	public StatesViewSkin(int f_textSize, SkinAttributes[] f_attributes)
	{
		m_textSize = f_textSize;
		m_attributes = f_attributes;
	}

	@Override
	public void applyTo(View f_view)
	{
		if (f_view == null || m_attributes == null)
			return;

		List<int[]> textStates = new ArrayList<int[]>();
		List<Integer> textColors = new ArrayList<Integer>();
		StateListDrawable background = new StateListDrawable();
		boolean hasBackground = false;
		for (SkinAttributes sa : m_attributes)
		{
			List<int[]> stateSets = new ArrayList<int[]>();
			// For example, states {pressed, focused} with red text give two entries, [pressed] and
			// [focused], each red. Combined states {pressed, checked} give one entry that needs
			// both.
			if (sa.getCombinedStates() != null || sa.getStates() == null || sa.getStates().length == 0)
			{
				stateSets.add(sa.stateSet());
			}
			else
			{
				for (int state : sa.getStates())
				{
					stateSets.add(new int[] { state });
				}
			}
			for (int[] stateSet : stateSets)
			{
				if (sa.getTextColor() != null)
				{
					textStates.add(stateSet);
					textColors.add(sa.getTextColor());
				}
				if (sa.getBackgroundColor() != null)
				{
					GradientDrawable shape = new GradientDrawable();
					shape.setColor(sa.getBackgroundColor());
					shape.setCornerRadius(sa.getCornerRadius());
					// A border is drawn only when it has both a colour and a width above zero.
					if (sa.getBorderColor() != null && sa.getBorderWidth() > 0)
					{
						shape.setStroke(sa.getBorderWidth(), sa.getBorderColor());
					}
					background.addState(stateSet, shape);
					hasBackground = true;
				}
			}
		}
		// The view keeps its existing background unless at least one attribute has a background
		// colour.
		if (hasBackground)
		{
			f_view.setBackground(background);
		}
		if (f_view instanceof TextView)
		{
			TextView textView = (TextView) f_view;
			if (!textColors.isEmpty())
			{
				int[] colors = new int[textColors.size()];
				for (int i = 0; i < colors.length; ++i)
				{
					colors[i] = textColors.get(i);
				}
				// The state arrays and colours were added in matching order, so index i of each
				// describes the same entry. The first matching state set picks the colour.
				textView.setTextColor(new ColorStateList(textStates.toArray(new int[0][]), colors));
			}
			if (m_textSize > 0)
			{
				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_textSize);
			}
		}
	}
}
