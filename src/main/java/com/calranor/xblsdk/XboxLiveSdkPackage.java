/*
 * Registers the Xbox Live bridge module with React Native: createNativeModules returns a list
 * holding one new XboxLiveSdkModule built from the given context, and createViewManagers returns
 * an empty list.
 */
package com.calranor.xblsdk;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class XboxLiveSdkPackage implements ReactPackage {
    public XboxLiveSdkPackage() {

    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Building the module here also starts native setup, since its constructor calls
        // InitializeXbl with this context after the class has loaded the native library.
        return Arrays.<NativeModule>asList(
                new XboxLiveSdkModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
