/*
 * Supplies streaming credentials on demand, with a nullable result when none can be produced.
 */
package com.calranor.streaming.sdk.interfaces

import com.calranor.streaming.sdk.model.StreamingCredentials

interface StreamingCredentialsProvider {

    fun authenticate(): StreamingCredentials?
}
