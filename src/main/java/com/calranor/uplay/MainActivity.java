package com.calranor.uplay;

import android.content.Intent;
import android.os.Bundle;

import com.calranor.playground.presentation.PlaygroundManager;

public class MainActivity extends SensorPortraitActivity {

    private static boolean m_isInForeground = false;

    public static boolean isApplicationInForeground() {
        return m_isInForeground;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaygroundManager.loadNativeLibs();
        PlaygroundManager.setActivity(this);
        PlaygroundManager.setSecureInfoSupport(new SecureInfoSupport(this));
        PlaygroundManager.init(getString(R.string.playground_application_id), getString(R.string.playground_build_id));
        PlaygroundManager.startUpdateOnNativeUiThread();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PlaygroundManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlaygroundManager.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PlaygroundManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PlaygroundManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
