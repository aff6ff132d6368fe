/*
 * Session start/stop, menu open/close and picture-in-picture enter/leave events.
 */
package com.calranor.streaming.enum_

enum class StreamingLogEvent {
    START_SESSION,
    STOP_SESSION,
    OPEN_MENU,
    CLOSE_MENU,
    ENTER_PIP,
    LEAVE_PIP
}
