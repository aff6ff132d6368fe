/*
 * A static holder for the game screenshot. It takes pixels either as an ARGB array or by reading
 * the current OpenGL frame buffer, and stores them as a bitmap. It then hands the bitmap to the
 * first available consumer: a registered ImageBlurListener gets it on the UI thread of the
 * initialized activity; otherwise a live BackgroundActivity is told to prepare its blur; otherwise
 * a flag records that a screenshot is waiting. blur is a two-pass box blur on a quarter-size copy,
 * and StopBlur makes a running blur return null between its passes.
 */
package com.calranor.playground.presentation.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Holds the game screenshot that the playground blurs behind its pages, and hands it to whoever
 * shows the background: a RootView that waits for it, or the BackgroundActivity.
 */
public class ImageBlurHelper
{
    public interface ImageBlurListener
    {
        void startBlur(Bitmap bitmap);
    }

    /**
     * Neighbours on each side in each pass, so a window spans up to 17 pixels.
     */
    private static final int BLUR_RADIUS = 8;
    /**
     * Each side is divided by this before blurring; for example, a 1920x1080 shot is blurred at
     * 480x270.
     */
    private static final int BLUR_SCALE = 4;

    public static ImageBlurListener m_imageBlurListener = null;

    private static Activity s_activity = null;
    private static Bitmap s_bitmap = null;
    private static boolean s_waitingForValidPlayground = false;
    /**
     * Volatile so a blur running on a background thread sees a StopBlur set from another thread.
     */
    private static volatile boolean s_stopBlur = false;

    public static void initialize(Activity activity)
    {
        s_activity = activity;
    }

    public static void uninitialize()
    {
        // Stops a blur in progress before the state is dropped.
        StopBlur();
        s_bitmap = null;
        s_activity = null;
        m_imageBlurListener = null;
        s_waitingForValidPlayground = false;
    }

    public static void setScreenShotTextureData(int[] pixels, int width, int height)
    {
        setBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
    }

    /**
     * Reads the current OpenGL frame buffer (bottom-up RGBA) as the screenshot.
     */
    public static void setBackgroundFromEGL(int width, int height)
    {
        // Four bytes per pixel; for example, 1920x1080 needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        // Reads from the lower left corner of the GL context current on the calling thread.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        IntBuffer rgba = buffer.asIntBuffer();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; ++y)
        {
            for (int x = 0; x < width; ++x)
            {
                // Row y of the bitmap comes from GL row height-1-y, which turns the image upright.
                // For example, with height 4, bitmap row 0 reads GL row 3.
                int p = rgba.get((height - 1 - y) * width + x);
                // Little-endian RGBA bytes read as an int are ABGR.
                pixels[y * width + x] = (p & 0xFF00FF00) | ((p & 0xFF) << 16) | ((p >> 16) & 0xFF);
            }
        }
        setScreenShotTextureData(pixels, width, height);
    }

    /**
     * True when a screenshot came while no playground page could show it.
     */
    public static boolean isWaitingForValidPlayground()
    {
        return s_waitingForValidPlayground;
    }

    public static Bitmap getBitmap()
    {
        return s_bitmap;
    }

    public static void setBitmap(final Bitmap bitmap)
    {
        // A null bitmap clears the screenshot and the waiting flag, and notifies nobody.
        s_bitmap = bitmap;
        s_waitingForValidPlayground = false;
        if (bitmap == null)
        {
            return;
        }
        // Clears a stop left from an earlier screenshot so the next blur runs to the end.
        s_stopBlur = false;
        if (m_imageBlurListener != null)
        {
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Checked again on the UI thread, since the listener may be cleared between
                    // posting and running.
                    if (m_imageBlurListener != null)
                    {
                        m_imageBlurListener.startBlur(bitmap);
                    }
                }
            });
        }
        else if (BackgroundActivity.s_instance != null)
        {
            BackgroundActivity.s_instance.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (BackgroundActivity.s_instance != null)
                    {
                        BackgroundActivity.s_instance.prepareBlur();
                    }
                }
            });
        }
        else
        {
            // Nobody can show it now. The bitmap stays stored, and isWaitingForValidPlayground
            // reports true until the next setBitmap.
            s_waitingForValidPlayground = true;
        }
    }

    private static void runOnUiThread(Runnable runnable)
    {
        if (s_activity != null)
        {
            s_activity.runOnUiThread(runnable);
        }
        else
        {
            // With no activity, the runnable runs on the calling thread, which may not be the UI
            // thread.
            runnable.run();
        }
    }

    public static void StopBlur()
    {
        s_stopBlur = true;
    }

    /**
     * A box blur of the bitmap at a quarter of its size; null when stopped meanwhile.
     */
    static Bitmap blur(Bitmap source)
    {
        // At least 1, so a source under 4 pixels wide or high still gives a valid bitmap.
        int width = Math.max(1, source.getWidth() / BLUR_SCALE);
        int height = Math.max(1, source.getHeight() / BLUR_SCALE);
        // Scaling down first cuts the pixel count by 16, and the 8-pixel radius reaches 32 pixels
        // of the full-size image.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] horizontal = new int[pixels.length];
        // First pass: each row is a line, with neighbours one apart.
        boxBlur(pixels, horizontal, width, height, 1, width);
        // The stop is checked only between passes, so a pass already running finishes first.
        if (s_stopBlur)
        {
            return null;
        }
        // Second pass: each column is a line of length height, with neighbours width apart and
        // column x starting at index x. The result is written back into pixels.
        boxBlur(horizontal, pixels, height, width, width, 1);
        if (s_stopBlur)
        {
            return null;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its BLUR_RADIUS neighbours along one direction: lines of length
     * count, step apart, lineStep between lines.
     */
    private static void boxBlur(int[] in, int[] out, int count, int lines, int step, int lineStep)
    {
        for (int line = 0; line < lines; ++line)
        {
            int base = line * lineStep;
            for (int i = 0; i < count; ++i)
            {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line ends, so edge pixels average fewer neighbours.
                // For example, pixel 0 uses indices 0 to 8, so n is 9.
                for (int k = Math.max(0, i - BLUR_RADIUS); k <= Math.min(count - 1, i + BLUR_RADIUS); ++k)
                {
                    int p = in[base + k * step];
                    // Unsigned shift so the alpha byte is not sign-extended.
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    ++n;
                }
                // Each channel is averaged on its own with integer division, so every channel
                // stays within 0 to 255.
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
