/*
 * Dagger singleton component built from LoggerModule. Its factory takes a Context, and it
 * field-injects the debug view, stream activity, default client and joystick view.
 */
package com.calranor.streaming.sdk.di

import android.content.Context
import com.calranor.streaming.sdk.DefaultStreamingClient
import com.calranor.streaming.sdk.activities.StreamActivity
import com.calranor.streaming.sdk.di.input.LoggerModule
import com.calranor.streaming.sdk.input.JoystickView
import com.calranor.streaming.sdk.input.debug.DebugView
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        LoggerModule::class, // Provides the Logger instance
    ],
)
interface StreamingComponent {

    @Component.Factory
    fun interface Factory {
        fun create(
            @BindsInstance context: Context,
        ): StreamingComponent
    }

    // Field injection targets
    fun inject(view: DebugView)

    fun inject(activity: StreamActivity)

    fun inject(client: DefaultStreamingClient)

    fun inject(joystickView: JoystickView)
}
