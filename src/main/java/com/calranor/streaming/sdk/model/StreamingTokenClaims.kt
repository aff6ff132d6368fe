package com.calranor.streaming.sdk.model

/**
 * Streaming token claims
 *
 * @property creationTimestamp token creation timestamp
 * @property expirationTimestamp token expiration timestamp
 * @property inviteId invite id that was used at streaming creation
 * @property hostPeerId host peer id that was used at streaming creation
 * @property name person that created the streaming session
 * @property applicationId id of the application that created the streaming session
 * @property spaceId id of the space where the application is running
 * @property productId id of the game that is running
 */
data class StreamingTokenClaims(
    val creationTimestamp: ULong,
    val expirationTimestamp: ULong,
    val inviteId: String,
    val hostPeerId: String,
    val name: String,
    val applicationId: String,
    val spaceId: String,
    val productId: UInt
)
