package com.calranor.playground.presentation.skin;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * <code>ImageButtonSkin</code> class is used to apply a skin on a spined <code>ImageButton</code> control.
 * 
 */
public class ImageButtonSkin implements Skin
{
	// ---------------------------------------------------------------------//
	// Members
	// ---------------------------------------------------------------------//
	
	private SkinAttributes[] m_attributes = null;
	
	private int m_pressedColor = Color.BLACK;
	private int m_focusedColor = Color.BLACK;
	
	// ---------------------------------------------------------------------//
	// Constructor
	// ---------------------------------------------------------------------//
	
	/**
	 * Constructor of <code>ImageButtonSkin</code> class.
	 * 
	 * @param f_pressedColor
	 *            The color to use to decorate the view when it is pressed.
	 * @param f_focusedColor
	 *            The color to use to decorate the view when it has the focus.
	 * @param f_attributes
	 *            The attributes given to the skin.
	 */
	public ImageButtonSkin(int f_pressedColor, int f_focusedColor, SkinAttributes[] f_attributes)
	{
		m_attributes = f_attributes;
		m_pressedColor = f_pressedColor;
		m_focusedColor = f_focusedColor;
	}
	
	/**
	 * Constructor of <code>ImageButtonSkin</code> class.
	 * 
	 * @param f_pressedColor
	 *            The color to use to decorate the view when it is pressed or has the focus.
	 * @param f_attributes
	 *            The attributes given to the skin.
	 */
	public ImageButtonSkin(int f_pressedColor, SkinAttributes[] f_attributes)
	{
		this(f_pressedColor, f_pressedColor, f_attributes);
	}
	
	// ---------------------------------------------------------------------//
	// Skin interface
	// ---------------------------------------------------------------------//
	
	@Override
	public void applyTo(View f_view)
	{
		if (f_view == null)
			return;
		
		if (m_attributes == null || m_attributes.length == 0)
			return;
		
		SelectorDrawable st = new SelectorDrawable();
		st.setPressedColor(m_pressedColor);
		st.setFocusedColor(m_focusedColor);
		
		Drawable db = null;
		if (f_view instanceof Button)
		{
			db = f_view.getBackground();
		}
		else if (f_view instanceof ImageButton)
		{
			db = ((ImageButton) f_view).getDrawable();
		}
		
		if (db != null)
		{
			for (SkinAttributes sa : m_attributes)
			{
				if (sa.getStates() != null && sa.getStates().length > 0)
				{
					for (int state : sa.getStates())
					{
						st.addState(new int[] { state }, db);
					}
				}
				if (sa.getCombinedStates() != null)
				{
					st.addState(sa.getCombinedStates(), db);
				}
			}
		}
		
		if (f_view instanceof Button)
		{
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			{
				f_view.setBackgroundDrawable(st);
			}
			else
			{
				f_view.setBackground(st);
			}
		}
		else if (f_view instanceof ImageButton)
		{
			((ImageButton) f_view).setImageDrawable(st);
		}
	}
	
	// ---------------------------------------------------------------------//
	// Nested class
	// ---------------------------------------------------------------------//
	
	/**
	 * <code>SelectorDrawable</code> is used to define the drawable to display in each state.
	 * 
	 */
	class SelectorDrawable extends StateListDrawable
	{
		// ---------------------------------------------------------------------//
		// Members
		// ---------------------------------------------------------------------//
		
		private int m_pressedColor = Color.BLACK;
		private int m_focusedColor = Color.BLACK;
		
		// ---------------------------------------------------------------------//
		// Constructor
		// ---------------------------------------------------------------------//
		/**
		 * Default constructor of <code>SelectorDrawable</code> class.
		 */
		public SelectorDrawable()
		{
			
		}
		
		// ---------------------------------------------------------------------//
		// Public methods
		// ---------------------------------------------------------------------//
		
		/**
		 * Sets the pressed color of the button.
		 * 
		 * @param f_pressedColor
		 *            The color to use to decorate the view when it is
		 *            pressed.
		 */
		public void setPressedColor(int f_pressedColor)
		{
			m_pressedColor = f_pressedColor;
		}
		
		/**
		 * Sets the focused color of the button.
		 * 
		 * @param f_focusedColor
		 *            The color to use to decorate the view when it has the
		 *            focus.
		 */
		public void setFocusedColor(int f_focusedColor)
		{
			m_focusedColor = f_focusedColor;
		}
		
		// ---------------------------------------------------------------------//
		// Over-ridden methods
		// ---------------------------------------------------------------------//
		
		/**
		 * Callback used to detect when the button is pressed.
		 * 
		 * @param f_stateSet
		 *            List of current view states.
		 * @return Return <code>true</code> to signal that the drawable changes its state along with
		 *         its state changing, <code>false</code> otherwise.
		 */
		@Override
		protected boolean onStateChange(int[] f_stateSet)
		{
			boolean clicked = false;
			boolean focused = false;
			
			for (int state : f_stateSet)
			{
				if (state == android.R.attr.state_pressed)
				{
					clicked = true;
				}
				else if (state == android.R.attr.state_focused)
				{
					focused = true;
				}
			}
			
			if (clicked)
			{
				setColorFilter(m_pressedColor, PorterDuff.Mode.MULTIPLY);
			}
			else if (focused)
			{
				setColorFilter(m_focusedColor, PorterDuff.Mode.MULTIPLY);
			}
			else
			{
				clearColorFilter();
			}
			
			return super.onStateChange(f_stateSet);
		}
	}
	
}
