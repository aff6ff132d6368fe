package com.calranor.playground.presentation;

import android.content.Context;
import android.widget.Button;

/**
 * A button with an icon before its text; its colours come from a skin style.
 */
public class PgImageButton extends Button {
	public PgImageButton(Context context) {
		super(context);
	}

	public void Setup(String text, int drawableRes) {
		setText(text);
		setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
		setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.friends_list_vertical_padding));
	}
}
