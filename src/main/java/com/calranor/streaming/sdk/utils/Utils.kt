package com.calranor.streaming.sdk.utils

import android.os.Build

object Utils {
    /**
     * Check if current SDK version is at least the one given
     */
    @JvmStatic
    fun androidSDKIsAtLeast(version: Int): Boolean {
        // True when the device API level equals or exceeds `version`.
        return Build.VERSION.SDK_INT >= version
    }
}
