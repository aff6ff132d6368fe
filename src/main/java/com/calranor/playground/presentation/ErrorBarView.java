/*
 * A centred text bar that shows an error in the skin's error colours and is placed by changing its
 * top margin.
 */
package com.calranor.playground.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calranor.playground.presentation.skin.SkinManager;

/**
 * An error shown as a bar across the top of a screen, under its navigation bar.
 */
public class ErrorBarView extends TextView {
	public ErrorBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void showCustomErrorBar(String title, int topMargin) {
		setText(title);
		setBackgroundColor(SkinManager.instance().getErrorViewBackgroundColor());
		setTextColor(SkinManager.instance().getErrorViewTextColor());
		adjustPosition(topMargin);
		setVisibility(VISIBLE);
		// Raised above its siblings so the bar is drawn over the page content.
		bringToFront();
	}

	public void hideCustomErrorBar() {
		setVisibility(GONE);
	}

	public void adjustPosition(int topMargin) {
		// The cast requires a parent that gives margin layout params. setLayoutParams is called
		// again so the new margin takes effect in the next layout.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		params.topMargin = topMargin;
		setLayoutParams(params);
	}
}
