/*
 * Keeps a React Native screen locked to portrait or upside-down portrait, following the device's
 * physical tilt. An OrientationEventListener is active only between onResume and onPause and feeds
 * angles to orientationChanged. That method picks one of the two locks through setToPortrait or
 * setToReversePortrait, which skip repeats and tell an optional listener about each real change.
 * Landscape is never requested, so sideways tilts only keep the current lock.
 */
package com.calranor.uplay;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.facebook.react.ReactActivity;

public class SensorPortraitActivity extends ReactActivity {

    private OrientationEventListener mOrientationListener;

    /**
     * Orientation requested at the last pause; before any pause it holds 0, which differs from
     * UNKNOWN.
     */
    private int mRequestedOrientationOnPause;

    private static final int PORTRAIT = 0;
    private static final int REVERSE_PORTRAIT = 180;
    private static final int PORTRAIT_START = 315;
    private static final int PORTRAIT_END = 45;

    private static final int REVERSE_PORTRAIT_START = 135;
    private static final int REVERSE_PORTRAIT_END = 225;

    private static final int OFFSET = 45;
    private static final int UNKNOWN = -1;

    private OrientationChangeListener mListener;

    /**
     * True until the first known sensor reading arrives after creation; later resumes do not reset
     * it.
     */
    private boolean mfirstTime;


    enum CurrentOrientation {
        PORTRAIT,
        REVERSE_PORTRAIT
    }

    private CurrentOrientation mCurrentOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is not handed to the superclass, so nothing is restored from it.
        super.onCreate(null);
        mfirstTime=true;

        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                orientationChanged(orientation);
            }
        };

        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_LANDSCAPE){
            setToPortrait();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mOrientationListener.enable();
        // A value of -1 means no orientation was requested; any other value, including the default
        // 0 on the first resume, re-locks to portrait.
        if (mRequestedOrientationOnPause != UNKNOWN) {
            setToPortrait();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mOrientationListener.disable();
        mRequestedOrientationOnPause = getRequestedOrientation();
    }

    public void setOrientationChangeListener(OrientationChangeListener listener) {
        mListener = listener;
    }

    private void orientationChanged(int orientation) {
        if (mfirstTime) {
            // First reading: pick the closer of the two portrait orientations
            if (orientation != UNKNOWN) {
                // Angles 101 to 259 count as upside down: 180 gives reverse portrait, while 90 or
                // 270 give portrait.
                if (orientation < 260 && orientation > 100) {
                    setToReversePortrait();
                } else {
                    setToPortrait();
                }
                mfirstTime = false;
            }
        }else {
            // With no orientation requested there is no lock to adjust, so readings are ignored.
            if (getRequestedOrientation()==UNKNOWN) {
                return;
            }
            if (orientation != UNKNOWN) {
                // At most 45 or at least 315 means portrait, and 135 to 225 means reverse
                // portrait; angles in between, such as 90, leave the lock unchanged as a dead
                // zone.
                if (orientation < PORTRAIT_START && orientation > PORTRAIT_END) {
                    if (orientation >= REVERSE_PORTRAIT_START && orientation <= REVERSE_PORTRAIT_END) {
                        setToReversePortrait();
                    }
                } else {
                    setToPortrait();
                }
            }
        }
    }

    private void setToPortrait() {
        if (mCurrentOrientation != CurrentOrientation.PORTRAIT) {
            mCurrentOrientation = CurrentOrientation.PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (mListener != null) {
                mListener.onPortrait();
            }
        }
    }

    private void setToReversePortrait() {
        if (mCurrentOrientation != CurrentOrientation.REVERSE_PORTRAIT) {
            mCurrentOrientation = CurrentOrientation.REVERSE_PORTRAIT;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
            if (mListener != null) {
                mListener.onReversePortrait();
            }
        }
    }

    interface OrientationChangeListener {
        void onPortrait();
        void onReversePortrait();
    }
}
