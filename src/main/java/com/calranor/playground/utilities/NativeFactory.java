package com.calranor.playground.utilities;

import android.app.Activity;

import com.calranor.playground.NativeFactoryInterface;

/**
 * Gives the SDK the platform it runs on: the host activity.
 */
public class NativeFactory extends NativeFactoryInterface
{
    private final Activity m_activity;

    public NativeFactory(Activity activity)
    {
        super();
        m_activity = activity;
    }

}
