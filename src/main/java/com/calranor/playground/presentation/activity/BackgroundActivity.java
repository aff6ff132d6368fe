/*
 * Keeps a plain background screen under the playground views and runs a one-shot callback once
 * that screen exists. start stores the callback and a starting flag. onCreate then publishes
 * s_instance, runs the callback and clears the flag, or closes at once when PlaygroundActivity
 * holds no display callback. finish stops the blur task and clears s_instance, so the next start
 * opens a new screen.
 */
package com.calranor.playground.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class BackgroundActivity extends Activity
{
    /**
     * One-shot callback from start, run and cleared in onCreate.
     */
    private static Runnable s_onCreate = null;
    /**
     * True from start until onCreate, so a second start in that window is ignored and its callback
     * is dropped, not queued.
     */
    private static boolean  s_starting = false;
    private ImageBlurTask m_blurTask = null;

    public static BackgroundActivity s_instance = null;

    public static void start(Activity activity, Runnable onCreateFinish)
    {
        if (!s_starting)
        {
            Intent intent = new Intent(activity, BackgroundActivity.class);
            activity.startActivity(intent);
            s_onCreate = onCreateFinish;
            s_starting = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (!PlaygroundActivity.isHookedToNative())
        {
            finish();
            // The launch ends here, so later start calls are taken again.
            s_onCreate = null;
            s_starting = false;
        }
        else
        {
            overridePendingTransition(R.anim.pg_fade_in, R.anim.pg_fade_out);

            if (PlaygroundManager.getImmersiveStickyMode())
            {
                ActivityHelper.setImmersiveStickyMode(this);
            }

            setContentView(R.layout.pg_background_view);

            // s_instance must be set before the callback runs, because PlaygroundActivity.start
            // launches itself from it.
            s_instance = this;
            if (s_onCreate != null)
            {
                s_onCreate.run();
                s_onCreate = null;
            }
            s_starting = false;
        }
    }

    private void cancelBlur()
    {
        if (m_blurTask != null)
        {
            m_blurTask.cancel(true);
            m_blurTask = null;
        }
    }

    public void prepareBlur()
    {
        Bitmap imageBitmap = ImageBlurHelper.getBitmap();
        if (imageBitmap != null && SkinManager.instance().isBlurEnabled())
        {
            // At most one blur task runs, so a new request cancels the previous one.
            cancelBlur();
            m_blurTask = new ImageBlurTask(this);
            m_blurTask.execute();
        }
    }

    @Override
    public void finish()
    {
        ImageBlurHelper.StopBlur();
        cancelBlur();
        ImageBlurHelper.setBitmap(null);
        super.finish();
        s_instance = null;
    }

    @Override
    public void onDestroy()
    {
        // If the activity is destroyed without finish having run, this still runs the blur cleanup
        // and clears s_instance.
        if (!isFinishing())
        {
            finish();
        }
        super.onDestroy();
    }
}
