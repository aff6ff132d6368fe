/*
 * Keeps one lazily created instance holding two device flags. The flags stay false until
 * initialize reads them from an activity. Callers such as BaseView.isAndroidTv then read the
 * stored values without touching the activity again.
 */
package com.calranor.playground.presentation;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * What kind of device the playground runs on, read once from the host activity.
 */
public class DeviceInfoManager
{
    private static DeviceInfoManager s_instance = null;

    private boolean m_isTablet = false;
    private boolean m_isAndroidTv = false;

    public static DeviceInfoManager instance()
    {
        if (s_instance == null)
        {
            s_instance = new DeviceInfoManager();
        }
        return s_instance;
    }

    public void initialize(Activity activity)
    {
        Configuration config = activity.getResources().getConfiguration();
        // A device counts as a tablet when its smallest width is at least 600 dp. A 411 dp phone
        // is not one, and a 600 dp device is.
        m_isTablet = config.smallestScreenWidthDp >= 600;
        UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UI mode service counts as not a TV.
        m_isAndroidTv = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public boolean isTablet()
    {
        return m_isTablet;
    }

    public boolean isAndroidTv()
    {
        return m_isAndroidTv;
    }
}
