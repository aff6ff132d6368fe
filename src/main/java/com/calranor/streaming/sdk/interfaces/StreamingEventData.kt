/*
 * Empty marker interface with no members, usable as a shared type for event data.
 */
package com.calranor.streaming.sdk.interfaces

interface StreamingEventData
