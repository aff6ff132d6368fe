/*
 * Skins a terms row. The row's background becomes a StateListDrawable that reuses the current
 * background for each skin state. As the state changes, that drawable recolours the child text
 * view (terms_button_textview) and tints the arrow image (terms_arrow_right). applyTo returns
 * early for a null view, for either child missing, or for empty attributes. The nested drawable
 * holds both child views and three colours. It picks pressed over focused, and otherwise restores
 * the normal text colour and removes the arrow tint.
 */
package com.calranor.playground.presentation.skin;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calranor.playground.presentation.R;

public class TermsButtonSkin implements Skin
{
	//---------------------------------------------------------------------//
	// Members
	//---------------------------------------------------------------------//
	
	private SkinAttributes[] m_attributes = null;
	
	/**
	 * Used only for the text; in the normal state the arrow gets its filter cleared instead of a
	 * colour.
	 */
	private int m_normalColor = Color.BLACK;
	private int m_pressedColor = Color.BLACK;
	private int m_focusedColor = Color.BLACK;
	
	//---------------------------------------------------------------------//
	// Constructor
	//---------------------------------------------------------------------//
	public TermsButtonSkin(int f_normalColor, int f_pressedColor, int f_focusedColor, SkinAttributes[] f_attributes)
	{
		m_attributes = f_attributes;
		
		m_normalColor = f_normalColor;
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
		
		TextView termsButtonTextView = (TextView) f_view.findViewById(R.id.terms_button_textview);
		ImageButton rightImageButton = (ImageButton) f_view.findViewById(R.id.terms_arrow_right);
		
		// Both children are required because the drawable recolours both; this lookup runs before
		// the attribute check.
		if (termsButtonTextView == null || rightImageButton == null)
			return;
		
		if (m_attributes == null || m_attributes.length == 0)
			return;
		
		// Note the argument order: normal, pressed, focused colours, then the text view and the
		// arrow.
		LegalButtonSelectorDrawable st = new LegalButtonSelectorDrawable(m_normalColor, m_pressedColor, m_focusedColor, termsButtonTextView,  rightImageButton);
		
		// One drawable is used for every registered state, so the background never changes and
		// only the child colours react; a null background leaves the selector empty but it is
		// still installed.
		Drawable db = f_view.getBackground();
		if (db != null)
		{
			for (SkinAttributes sa: m_attributes)
			{
				if(sa.getStates() != null && sa.getStates().length > 0)
				{
					for(int state : sa.getStates())
					{
						// Each listed state gets its own one-element set, e.g. {pressed, focused}
						// yields entries [pressed] and [focused].
						st.addState(new int[] { state }, db);
					}
				}
				if(sa.getCombinedStates() != null)
				{
					// A combined set matches only when all of its states are present together.
					st.addState(sa.getCombinedStates(), db);
				}
			}
		}
		
		// setBackground is available from API 16; earlier versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
		{
			f_view.setBackgroundDrawable(st);
		}
		else
		{
			f_view.setBackground(st);
		}
	}
	
	//---------------------------------------------------------------------//
	// Nested class
	//---------------------------------------------------------------------//
	class LegalButtonSelectorDrawable extends StateListDrawable
	{
		private int m_normalColor = Color.BLACK;
		private int m_pressedColor = Color.BLACK;
		private int m_focusedColor = Color.BLACK;
		
		private TextView m_textView = null;
		/**
		 * Typed as ImageView, so any ImageView can be tinted; applyTo passes the ImageButton it
		 * found.
		 */
		private ImageView m_rightArrowButton = null;
		
		
		public LegalButtonSelectorDrawable(int f_normalColor, int f_pressedColor, int f_focusedColor, TextView f_textView, ImageView f_rightArrowButton)
		{
			m_normalColor = f_normalColor;
			m_focusedColor = f_focusedColor;
			m_pressedColor = f_pressedColor;
			
			m_textView = f_textView;
			m_rightArrowButton = f_rightArrowButton;
		}
		
		
		@Override
		protected boolean onStateChange(int[] f_stateSet)
		{
			boolean clicked = false;
			boolean focused = false;
			boolean handled = false;
			
			// Without both views nothing is recoloured and false is returned without calling
			// super.
			if (m_textView != null && m_rightArrowButton != null)
			{
				for (int state : f_stateSet)
				{
					if (state == android.R.attr.state_pressed)
					{
						clicked = true;
					}
					// Separate ifs allow both flags in one state set; the checks below then give
					// pressed priority.
					if (state == android.R.attr.state_focused)
					{
						focused = true;
					}
				}
				
				// Example: state set {focused, pressed} sets clicked and focused, and the pressed
				// colour wins.
				if (clicked)
				{
					setViewColor(m_pressedColor);
				}
				else if (focused)
				{
					setViewColor(m_focusedColor);
				}
				else
				{
					// The normal state restores the text colour explicitly and removes the arrow
					// filter, so the arrow shows its own colours.
					m_textView.setTextColor(m_normalColor);
					m_rightArrowButton.clearColorFilter();
				}
				
				handled = super.onStateChange(f_stateSet);
			}
			return handled;
		}
		
		/**
		 * MULTIPLY multiplies each arrow pixel by the colour, so white areas become exactly
		 * f_color and black stays black; the text takes f_color directly.
		 */
		void setViewColor(int f_color)
		{
			m_rightArrowButton.setColorFilter(f_color, PorterDuff.Mode.MULTIPLY);
			m_textView.setTextColor(f_color);
		}
	}
}
