/*
 * Supplies the dependency graph with a Logger whose log and flush do nothing, so every logged
 * entry is discarded and the Context goes unused.
 */
package com.calranor.streaming.sdk.di.input

import android.content.Context
import com.calranor.streaming.sdk.input.debug.Logger
import dagger.Module
import dagger.Provides

@Module
class LoggerModule {
    @Provides
    fun provideLogger(
        @Suppress("UnusedPrivateProperty")
        context: Context,
    ): Logger = object : Logger() {
        override fun log(tag: String, content: String) { }

        override fun flush() { }
    }
}
