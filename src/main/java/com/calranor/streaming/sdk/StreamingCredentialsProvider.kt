/*
 * Contract whose authenticate() returns a set of StreamingCredentials; how they are obtained is
 * left to implementations.
 */
package com.calranor.streaming.sdk

interface StreamingCredentialsProvider {
    fun authenticate(): StreamingCredentials
}
