/*
 * Hosts the React Native runtime for the app. The application owns one ReactNativeHost, which
 * registers the native module packages listed in getPackages, and getReactNativeHost hands that
 * same host to the framework.
 */
package com.calranor.uplay;

import android.app.Application;

import com.calranor.psnsdk.RNPsnSdkPackage;
import com.calranor.xblsdk.XboxLiveSdkPackage;
import com.calranor.streaming.StreamingReactPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Built once with the application, so every call to getReactNativeHost returns this host and
     * its package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new RNPsnSdkPackage(),
                    new XboxLiveSdkPackage(),
                    new StreamingReactPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
