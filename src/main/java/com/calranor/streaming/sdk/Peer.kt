/*
 * Pairs a profile id with an id; as a data class it compares by value.
 */
package com.calranor.streaming.sdk

data class Peer(val profileId: String, val id: String)
