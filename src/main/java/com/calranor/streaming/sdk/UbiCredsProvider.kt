/*
 * Supplies credentials on demand; SpPeer calls it on its executor before native init.
 */
package com.calranor.streaming.sdk

interface UbiCredsProvider {
    fun authenticate(): UbiCredentials
}
