/*
 * Enumerates seven log event kinds covering session, PIP, device and settings transitions.
 */
package com.calranor.streaming.enums

enum class StreamingLogEvent {
  START_SESSION,
  STOP_SESSION,
  ENTER_PIP,
  LEAVE_PIP,
  DEVICE,
  START_SETTINGS,
  STOP_SETTINGS
}
