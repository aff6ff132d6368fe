package com.calranor.playground.presentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from URLs off the UI thread: run() does the work in a thread of its own after
 * start().
 */
public abstract class ImageStream extends Thread
{
    private static final int TIMEOUT_MS = 10000;

    /**
     * The image at that URL, or null when it cannot be loaded.
     */
    public Bitmap loadImageFromUrl(String url)
    {
        if (url == null || url.isEmpty())
        {
            return null;
        }
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try (InputStream in = connection.getInputStream())
            {
                return BitmapFactory.decodeStream(in);
            }
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (connection != null)
            {
                connection.disconnect();
            }
        }
    }

    @Override
    public abstract void run();
}
