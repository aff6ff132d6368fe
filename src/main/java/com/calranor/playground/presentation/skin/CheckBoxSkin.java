/*
 * Builds a check box's button drawable from per-state attributes and ignores any view that is not
 * a CompoundButton. Each attribute with a drawable becomes one entry of a StateListDrawable, keyed
 * by its stateSet(). Attributes without a drawable are skipped.
 */
package com.calranor.playground.presentation.skin;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.CompoundButton;

/**
 * The box of a check box: per state a drawable over a background colour.
 */
public class CheckBoxSkin implements Skin
{
	private SkinAttributes[] m_attributes = null;

	public CheckBoxSkin(SkinAttributes[] f_attributes)
	{
		m_attributes = f_attributes;
	}

	@Override
	public void applyTo(View f_view)
	{
		if (!(f_view instanceof CompoundButton) || m_attributes == null)
			return;

		// A StateListDrawable uses the first entry whose states all match, so attribute order
		// matters. An empty state set matches every state, so it belongs last.
		StateListDrawable box = new StateListDrawable();
		for (SkinAttributes sa : m_attributes)
		{
			Drawable drawable = sa.getDrawable();
			if (drawable == null)
				continue;
			if (sa.getBackgroundColor() != null)
			{
				GradientDrawable background = new GradientDrawable();
				background.setColor(sa.getBackgroundColor());
				// With a background colour the entry becomes two layers: a colour shape under a
				// new, mutated copy of the drawable, so the layer holds its own instance.
				drawable = new LayerDrawable(new Drawable[] { background, drawable.getConstantState().newDrawable().mutate() });
			}
			box.addState(sa.stateSet(), drawable);
		}
		((CompoundButton) f_view).setButtonDrawable(box);
	}
}
