/*
 * Turns a screen-orientation keyword from the web app into the matching Android requested
 * orientation on the activity.
 */
package com.calranor.uplay;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class RotationHelper {
    private Activity m_activity = null;
    private static final String PORTRAIT_PRIMARY = "portrait-primary";
    private static final String LANDSCAPE_PRIMARY = "landscape-primary";
    private static final String PORTRAIT_SECONDARY = "portrait-secondary";
    private static final String LANDSCAPE_SECONDARY = "landscape-secondary";
    private static final String PORTRAIT = "portrait";
    private static final String LANDSCAPE = "landscape";
    private static final String ANY = "any";

    public RotationHelper(Activity activity) {
        m_activity = activity;
    }

    /**
     * Primary names lock one fixed orientation, plain names let the sensor pick either side of
     * that axis, secondary names use the reversed one, and "any" removes the lock. Example:
     * "landscape" becomes SCREEN_ORIENTATION_SENSOR_LANDSCAPE. Matching is exact and
     * case-sensitive, any other string leaves the orientation unchanged, and a null argument
     * throws because equals is called on it.
     */
    public void requestScreenOrientation(String screenOrientation){
        if (screenOrientation.equals(ANY)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        else if (screenOrientation.equals(LANDSCAPE_PRIMARY)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else if (screenOrientation.equals(PORTRAIT_PRIMARY)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        else if (screenOrientation.equals(LANDSCAPE)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        else if (screenOrientation.equals(PORTRAIT)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        else if (screenOrientation.equals(LANDSCAPE_SECONDARY)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        else if (screenOrientation.equals(PORTRAIT_SECONDARY)){
            m_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }

    }
}
