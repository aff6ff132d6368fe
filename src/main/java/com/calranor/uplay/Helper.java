/*
 * Loads a Drawable from the app's assets folder and can set it as a View's background.
 */
package com.calranor.uplay;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.InputStream;

public class Helper
{
    /**
     * Returns null when the asset cannot be opened or decoded; the exception is printed, not
     * thrown. The stream is closed in finally whether or not decoding succeeded.
     */
    public static Drawable loadDrawableFromAssets(Context context, String assetPath)
    {
        InputStream bitmapStream = null;
        Drawable drawable = null;
        try {
            final AssetManager assetManager = context.getAssets();
            bitmapStream = assetManager.open(assetPath);
            drawable = Drawable.createFromStream(bitmapStream, null);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(bitmapStream != null) {
                try {
                    bitmapStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        return drawable;
    }

    /**
     * A null drawable leaves the view's current background unchanged.
     */
    public static void setBackgroundDrawableFromAssets(Context context, String assetPath, View view){
        Drawable drawable = loadDrawableFromAssets(context, assetPath);
        if(drawable != null)
            view.setBackgroundDrawable(drawable);
    }
}
