// Stand-in for React Native's ReactContext: the host context the modules share. It relays the host
// activity's lifecycle and results to the listeners, and its JavaScript event emitter keeps each
// emitted event (name, data) for the run to read, as no JavaScript runs here.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<NativeModule> mNativeModules = new ArrayList<>();
    private final List<LifecycleEventListener> mLifecycleEventListeners = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> mActivityEventListeners = new CopyOnWriteArrayList<>();
    private final List<Object[]> mEmittedEvents = new CopyOnWriteArrayList<>();
    /**
     * The current activity is held as a strong reference here, while React Native's ReactContext
     * keeps it through a WeakReference.
     */
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public void addNativeModules(List<NativeModule> modules) {
        mNativeModules.addAll(modules);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleInterface) {
        for (NativeModule module : mNativeModules) {
            if (moduleInterface.isInstance(module)) {
                return moduleInterface.cast(module);
            }
        }
        return null;
    }

    /** Each event emitted to JavaScript so far, as {name, data}. */
    public List<Object[]> getEmittedEvents() {
        return mEmittedEvents;
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        return jsInterface.cast(Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mEmittedEvents.add(args);
                    return null;
                }));
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * A listener added while the host is already resumed gets no onHostResume here until the next
     * resume, while React Native's ReactContext, once resumed, runs onHostResume for a newly added
     * listener.
     */
    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleEventListeners.add(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        mActivityEventListeners.remove(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener listener : mLifecycleEventListeners) {
            listener.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (ActivityEventListener listener : mActivityEventListeners) {
            listener.onNewIntent(intent);
        }
    }
}
