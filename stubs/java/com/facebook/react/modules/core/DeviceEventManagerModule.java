// Stand-in for React Native's DeviceEventManagerModule: its emitter is the JavaScript module that
// receives native events (ReactContext.getJSModule keeps what is emitted).
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
