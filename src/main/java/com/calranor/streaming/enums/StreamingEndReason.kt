/*
 * Maps SDK streaming statuses to end reasons, each paired with a fixed PascalCase string label.
 */
package com.calranor.streaming.enums

import com.calranor.streaming.sdk.enums.StreamingStatus

enum class StreamingEndReason(val string: String) {
  GUEST_DISCONNECTED("GuestDisconnected"),
  GUEST_REMOVED_BY_HOST("GuestRemovedByHost"),
  GAME_CLOSED("GameClosed"),
  APPROVAL_TIMEOUT("ApprovalTimeout"),
  APPROVAL_DECLINED("ApprovalDeclined"),
  UNKNOWN("Unknown");

  companion object {
    /**
     * Only five statuses have a mapping and all others fall to UNKNOWN; for example, KICKED yields
     * GUEST_REMOVED_BY_HOST, whose string is GuestRemovedByHost.
     */
    fun fromStatus(status: StreamingStatus): StreamingEndReason = when (status) {
      StreamingStatus.OK -> GUEST_DISCONNECTED
      StreamingStatus.KICKED -> GUEST_REMOVED_BY_HOST
      StreamingStatus.HOST_SHUTDOWN -> GAME_CLOSED
      StreamingStatus.CONNECT_WRN_APPROVAL -> APPROVAL_TIMEOUT
      StreamingStatus.CONNECT_WRN_DECLINED -> APPROVAL_DECLINED
      else -> UNKNOWN
    }
  }
}
