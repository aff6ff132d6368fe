/*
 * Holds the ticket, application id and space id in a process-wide singleton, and builds
 * credentials only when all three are set and not blank.
 */
package com.calranor.streaming.sdk.managers

import com.calranor.streaming.sdk.interfaces.StreamingCredentialsProvider
import com.calranor.streaming.sdk.model.StreamingCredentials

object StreamingCredentialsManager : StreamingCredentialsProvider {
    @get:Synchronized @set:Synchronized var authTicket: String? = null
    @get:Synchronized @set:Synchronized var applicationId: String? = null
    @get:Synchronized @set:Synchronized var spaceId: String? = null

    @Synchronized
    override fun authenticate(): StreamingCredentials? {
        // The values are read under the same monitor as the property accessors, so a concurrent
        // setter cannot change one value partway through building the credentials.
        val ticket = authTicket
        val appId = applicationId
        val space = spaceId

        if (ticket.isNullOrBlank() || appId.isNullOrBlank() || space.isNullOrBlank()) {
            return null
        }

        return StreamingCredentials(ticket, appId, space)
    }
}
