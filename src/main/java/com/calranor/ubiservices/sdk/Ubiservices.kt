/*
 * Binds Kotlin calls to native functions in the streaming-sdk library, loaded once when the
 * companion object initializes.
 */
package com.calranor.ubiservices.sdk

import android.app.Activity

class Ubiservices {
    companion object {
        init {
            // Must succeed before any external function below can be called.
            System.loadLibrary("streaming-sdk")
        }

        external fun usInjectActivity(activity: Activity)
        external fun destroy()
        external fun sessionCreate(ubiTicket: String, applicationId: String)
        external fun sessionDestroy()
    }
}
