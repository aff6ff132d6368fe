/*
 * Loads a drawable resource and installs it as a view's background, choosing the API-appropriate
 * call for both the load and the install.
 */
package com.calranor.playground.presentation.skin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class Utils {

	@SuppressLint("NewApi")
	public static void setBackgroundDrawable(View view, int drawableId) {
		Context context = view.getContext();
		Drawable resourceInstance = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// mutate() gives this instance its own state, so later changes to it do not spread to
			// other drawables from the same resource; the themed overload exists from API 21.
			resourceInstance = context.getResources().getDrawable(drawableId, context.getTheme()).mutate();
		} else {
			resourceInstance = context.getResources().getDrawable(drawableId).mutate();
		}

		// setBackground exists from API 16.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(resourceInstance);
		} else {
			view.setBackgroundDrawable(resourceInstance);
		}
	}
}
