/*
 * Blurs the stored screenshot in the background, then on the UI thread sets the result as the
 * background of the BackgroundActivity's content view. Nothing changes when there is no
 * screenshot, the blur was stopped, or the content view is missing.
 */
package com.calranor.playground.presentation.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/**
 * Blurs the screenshot of ImageBlurHelper off the UI thread and shows it as the background of the
 * BackgroundActivity.
 */
public class ImageBlurTask extends AsyncTask<Void, Void, Bitmap>
{
    private final BackgroundActivity m_activity;

    public ImageBlurTask(BackgroundActivity activity)
    {
        m_activity = activity;
    }

    @Override
    protected Bitmap doInBackground(Void... params)
    {
        Bitmap bitmap = ImageBlurHelper.getBitmap();
        return (bitmap == null) ? null : ImageBlurHelper.blur(bitmap);
    }

    @Override
    protected void onPostExecute(Bitmap blurred)
    {
        View content = m_activity.findViewById(android.R.id.content);
        if (blurred != null && content != null)
        {
            content.setBackground(new BitmapDrawable(m_activity.getResources(), blurred));
        }
    }
}
