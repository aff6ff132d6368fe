/*
 * Bundles the invitation token and rendering surface that Bridge.connect receives.
 */
package com.calranor.streaming.sdk.interfaces

data class ConnectionConfig(
    val invitationToken: String,
    val streamingSurface: StreamingSurface,
)
