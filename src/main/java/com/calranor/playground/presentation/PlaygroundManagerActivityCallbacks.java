package com.calranor.playground.presentation;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.calranor.playground.Facade;

/**
 * Follows the activities of the application and tells the SDK when the application goes to the
 * background (no activity started) and comes back.
 */
public class PlaygroundManagerActivityCallbacks implements Application.ActivityLifecycleCallbacks
{
    private static PlaygroundManagerActivityCallbacks s_instance = null;

    private int m_startedActivities = 0;
    private boolean m_paused = false;

    public static void RegisterListener()
    {
        if (s_instance == null && PlaygroundManager.getActivity() != null)
        {
            s_instance = new PlaygroundManagerActivityCallbacks();
            // The host activity is already started when the playground is initialized.
            s_instance.m_startedActivities = 1;
            PlaygroundManager.getActivity().getApplication().registerActivityLifecycleCallbacks(s_instance);
        }
    }

    /**
     * Stops following the activities; with resume, an SDK told it was paused is told it runs again.
     */
    public static void UnregisterListener(boolean resume)
    {
        if (s_instance != null)
        {
            if (resume && s_instance.m_paused)
            {
                s_instance.setPaused(false);
            }
            if (PlaygroundManager.getActivity() != null)
            {
                PlaygroundManager.getActivity().getApplication().unregisterActivityLifecycleCallbacks(s_instance);
            }
            s_instance = null;
        }
    }

    private void setPaused(boolean paused)
    {
        m_paused = paused;
        Facade facade = PlaygroundManager.getFacade();
        if (facade != null)
        {
            facade.OnApplicationPause(paused);
        }
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        if (m_startedActivities++ == 0 && m_paused)
        {
            setPaused(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        if (--m_startedActivities == 0)
        {
            setPaused(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
