package com.calranor.playground.presentation.activity;

import android.app.Activity;
import android.view.View;

/**
 * Window settings shared by the playground activities.
 */
public class ActivityHelper
{
    /**
     * Full screen: the system bars stay hidden and only show for a moment on a swipe.
     */
    public static void setImmersiveStickyMode(Activity activity)
    {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
