package com.calranor.playground.presentation.skin;

import android.view.View;

/**
 * A look that SkinManager applies to the views carrying its tag.
 */
public interface Skin
{
	void applyTo(View f_view);
}
