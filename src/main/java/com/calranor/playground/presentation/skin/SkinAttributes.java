package com.calranor.playground.presentation.skin;

import android.graphics.drawable.Drawable;

/**
 * The look of a view in some states: each state of getStates alone, or all of getCombinedStates
 * together. The setters return this so the attributes are built in one expression.
 */
public class SkinAttributes
{
	private int[] m_states = null;
	private int[] m_combinedStates = null;
	private Integer m_textColor = null;
	private Integer m_backgroundColor = null;
	private Integer m_borderColor = null;
	private int m_borderWidth = 0;
	private float m_cornerRadius = 0;
	private boolean m_dropShadow = false;
	private Drawable m_drawable = null;

	public SkinAttributes setStates(int[] f_states) { m_states = f_states; return this; }
	public SkinAttributes setCombinedStates(int[] f_states) { m_combinedStates = f_states; return this; }
	public SkinAttributes setTextColor(int f_color) { m_textColor = f_color; return this; }
	public SkinAttributes setBackgroundColor(int f_color) { m_backgroundColor = f_color; return this; }
	public SkinAttributes setBorderColor(int f_color) { m_borderColor = f_color; return this; }
	public SkinAttributes setBorderWidth(int f_width) { m_borderWidth = f_width; return this; }
	public SkinAttributes setCornerRadius(float f_radius) { m_cornerRadius = f_radius; return this; }
	public SkinAttributes setDropShadow(boolean f_dropShadow) { m_dropShadow = f_dropShadow; return this; }
	public SkinAttributes setDrawable(Drawable f_drawable) { m_drawable = f_drawable; return this; }

	public int[] getStates() { return m_states; }
	public int[] getCombinedStates() { return m_combinedStates; }
	public Integer getTextColor() { return m_textColor; }
	public Integer getBackgroundColor() { return m_backgroundColor; }
	public Integer getBorderColor() { return m_borderColor; }
	public int getBorderWidth() { return m_borderWidth; }
	public float getCornerRadius() { return m_cornerRadius; }
	public boolean getDropShadow() { return m_dropShadow; }
	public Drawable getDrawable() { return m_drawable; }

	/**
	 * The state set a StateListDrawable or ColorStateList entry takes for these attributes.
	 */
	int[] stateSet()
	{
		return (m_combinedStates != null) ? m_combinedStates : (m_states != null ? m_states : new int[0]);
	}
}
