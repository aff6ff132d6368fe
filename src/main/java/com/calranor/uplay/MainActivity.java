package com.calranor.uplay;

public class MainActivity extends SensorPortraitActivity {

    private static boolean m_isInForeground = false;

    public static boolean isApplicationInForeground() {
        return m_isInForeground;
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_isInForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_isInForeground = false;
    }
}
