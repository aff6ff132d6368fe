// Stand-in for React Native's ReactActivity (the JavaScript runtime cannot run on the JVM): it builds
// the host context of its activity, creates the modules of the application's packages and relays the
// activity's lifecycle and results to them.
package com.facebook.react;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public abstract class ReactActivity extends AppCompatActivity {
    private ReactApplicationContext mReactContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReactContext = new ReactApplicationContext(this);
        for (ReactPackage reactPackage : ((ReactApplication) getApplication()).getReactNativeHost().getPackages()) {
            mReactContext.addNativeModules(reactPackage.createNativeModules(mReactContext));
        }
    }

    /** The host context, as JavaScript's side of the bridge would hold it. */
    public ReactContext getReactContext() {
        return mReactContext;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mReactContext.onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mReactContext.onHostPause();
    }

    @Override
    protected void onDestroy() {
        mReactContext.onHostDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mReactContext.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mReactContext.onNewIntent(intent);
    }
}
