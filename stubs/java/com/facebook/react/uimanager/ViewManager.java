// Stand-in for React Native's ViewManager (the packages of this app provide none).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C> {
}
