/*
 * Enumerates four overlay UI events: menu open, menu close, PIP and disconnect.
 */
package com.calranor.streaming.enums

enum class OverlayUIEvent {
  MENU_OPEN,
  MENU_CLOSE,
  PIP,
  DISCONNECT
}
