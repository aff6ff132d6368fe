package com.calranor.playground.presentation.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

/**
 * Blurs the screenshot of ImageBlurHelper off the UI thread and sets it as the view's background.
 */
public class BlurImageTask extends AsyncTask<Void, Void, Bitmap>
{
    private final View m_view;

    public BlurImageTask(View view)
    {
        m_view = view;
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
        if (blurred != null)
        {
            m_view.setBackground(new BitmapDrawable(m_view.getResources(), blurred));
        }
    }
}
