/*
 * Registers StreamingModule as the package's only native module and supplies no view managers. The
 * package keeps a log tag constant as well.
 */
package com.calranor.streaming

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class StreamingReactPackage: ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf<NativeModule>().apply {
      add(StreamingModule(reactContext))
    }
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
    return emptyList()
  }

  companion object {
    const val LOG_TAG = "REMOTE_PLAY"
  }
}
