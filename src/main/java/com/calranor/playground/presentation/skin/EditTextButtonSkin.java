/*
 * Replaces a container view's background with a StateListDrawable and tints the background of its
 * child button (id right_button) as the container's state changes. applyTo builds the selector
 * once, reusing the view's current background for every state named in the skin attributes. After
 * that, the framework drives onStateChange on the nested drawable. That method gives the pressed
 * colour priority over the focused colour and clears the tint otherwise. applyTo does nothing for
 * a null view, empty attributes, or a missing right_button child.
 */
package com.calranor.playground.presentation.skin;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import com.calranor.playground.presentation.R;

public class EditTextButtonSkin implements Skin
{
	//---------------------------------------------------------------------//
	// Members
	//---------------------------------------------------------------------//
	
	private SkinAttributes[] m_attributes = null;
	
	/**
	 * Tint for the right button while the container is pressed; it takes priority over the focused
	 * tint when both states are present.
	 */
	private int m_pressedColor = Color.BLACK;
	private int m_focusedColor = Color.BLACK;
	
	//---------------------------------------------------------------------//
	// Constructor
	//---------------------------------------------------------------------//
	public EditTextButtonSkin(int f_pressedColor, int f_focusedColor, SkinAttributes[] f_attributes)
	{
		m_attributes = f_attributes;
		m_pressedColor = f_pressedColor;
		m_focusedColor = f_focusedColor;
	}
	
	//---------------------------------------------------------------------//
	// Skin interface
	//---------------------------------------------------------------------//
	
	@Override
	public void applyTo(View f_view)
	{
		if (f_view == null)
			return;
		
		// An empty attribute array means there are no states to register, so the view keeps its
		// original background.
		if (m_attributes == null || m_attributes.length == 0)
			return;
		
		// The button is looked up inside f_view, so f_view is expected to contain it; if it is not
		// found, the background is left as it is.
		Button editTextButton = (Button) f_view.findViewById(R.id.right_button);
		if ( editTextButton != null)
		{
			EditTextButtonSelectorDrawable st = new EditTextButtonSelectorDrawable( editTextButton, m_pressedColor, m_focusedColor );
			
			// The current background is captured before it is replaced and is registered for every
			// state, so the look stays the same and only the button tint changes; with a null
			// background the selector gets no states but is still installed.
			Drawable db = f_view.getBackground();
			if (db != null)
			{
				for (SkinAttributes sa: m_attributes)
				{
					if(sa.getStates() != null && sa.getStates().length > 0)
					{
						for(int state : sa.getStates())
						{
							// Each single state becomes its own one-entry set, e.g. states
							// {pressed, focused} add two entries, [pressed] and [focused], both
							// mapping to db.
							st.addState(new int[] { state }, db);
						}
					}
					if(sa.getCombinedStates() != null)
					{
						// A combined set is added as one entry, which matches only when all of its
						// states are present at once.
						st.addState(sa.getCombinedStates(), db);
					}
				}
			}
			
			// setBackground exists only from API 16, so older versions fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				f_view.setBackgroundDrawable(st);
			}
			else
			{
				f_view.setBackground(st);
			}
		}
	}
	
	//---------------------------------------------------------------------//
	// Nested class
	//---------------------------------------------------------------------//
	class EditTextButtonSelectorDrawable extends StateListDrawable
	{
		/**
		 * Button whose own background receives the colour filter; it is separate from the drawable
		 * that this selector draws.
		 */
		private Button m_editTextButton = null;
		private int m_pressedColor = Color.BLACK;
		private int m_focusedColor = Color.BLACK;
		
		
		public EditTextButtonSelectorDrawable(Button f_editTextButton, int f_pressedColor, int f_focusedColor)
		{
			m_editTextButton = f_editTextButton;
			m_pressedColor = f_pressedColor;
			m_focusedColor = f_focusedColor;
		}
		
		
		@Override
		protected boolean onStateChange(int[] f_stateSet)
		{
			boolean clicked = false;
			boolean focused = false;
			boolean handled = false;
			
			if (m_editTextButton != null)
			{
				for (int state : f_stateSet)
				{
					if (state == android.R.attr.state_pressed)
					{
						clicked = true;
					}
					// Separate ifs let both flags be set in the same pass, for example for a state
					// set holding both pressed and focused.
					if (state == android.R.attr.state_focused)
					{
						focused = true;
					}
				}
				
				if (clicked)
				{
					// SRC_IN paints the tint colour wherever the button background has pixels and
					// keeps that background's alpha shape.
					m_editTextButton.getBackground().setColorFilter(m_pressedColor, PorterDuff.Mode.SRC_IN);
				}
				else if (focused)
				{
					m_editTextButton.getBackground().setColorFilter(m_focusedColor, PorterDuff.Mode.SRC_IN);
				}
				else
				{
					m_editTextButton.getBackground().clearColorFilter();
				}
				
				// super selects the drawable matching the state set; when no button was given,
				// false is returned and super is not consulted.
				handled = super.onStateChange(f_stateSet);
			}
			return handled;
		}
		
	}
}
