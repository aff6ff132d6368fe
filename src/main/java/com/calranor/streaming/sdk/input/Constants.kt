/*
 * Defines the integer key codes, gamepad button bits and mouse button value that the streaming
 * input code shares with the server. It also translates Android KeyEvent key codes into those key
 * codes. toCKeyCode is a single when expression over Android codes, and any code it does not list
 * comes back as KEY_UNKNOWN. Several Android codes map onto the same value, so the translation
 * cannot be reversed. GamePadState combines the gamepad bits into one Int button mask.
 */
package com.calranor.streaming.sdk.input

import android.view.KeyEvent

/*
 * Key codes shared with the server. The keyboard values follow the USB HID usage tables.
 */

const val KEY_UNKNOWN = -1

/**
 * Letters run consecutively from 0x04, so the n-th letter (counting A as 0) is 0x04 + n; for
 * example Z is 0x04 + 25 = 0x1D.
 */
const val KEY_A = 0x04
const val KEY_B = 0x05
const val KEY_C = 0x06
const val KEY_D = 0x07
const val KEY_E = 0x08
const val KEY_F = 0x09
const val KEY_G = 0x0A
const val KEY_H = 0x0B
const val KEY_I = 0x0C
const val KEY_J = 0x0D
const val KEY_K = 0x0E
const val KEY_L = 0x0F
const val KEY_M = 0x10
const val KEY_N = 0x11
const val KEY_O = 0x12
const val KEY_P = 0x13
const val KEY_Q = 0x14
const val KEY_R = 0x15
const val KEY_S = 0x16
const val KEY_T = 0x17
const val KEY_U = 0x18
const val KEY_V = 0x19
const val KEY_W = 0x1A
const val KEY_X = 0x1B
const val KEY_Y = 0x1C
const val KEY_Z = 0x1D

/**
 * Digits 1 to 9 sit at 0x1E to 0x26 and 0 follows them at 0x27, so a nonzero digit d is 0x1D + d
 * while 0 is not KEY_1 minus one.
 */
const val KEY_1 = 0x1E
const val KEY_2 = 0x1F
const val KEY_3 = 0x20
const val KEY_4 = 0x21
const val KEY_5 = 0x22
const val KEY_6 = 0x23
const val KEY_7 = 0x24
const val KEY_8 = 0x25
const val KEY_9 = 0x26
const val KEY_0 = 0x27

const val KEY_ENTER = 0x28
const val KEY_ESCAPE = 0x29
const val KEY_BACKSPACE = 0x2A
const val KEY_TAB = 0x2B
const val KEY_SPACE = 0x2C
const val KEY_MINUS = 0x2D
const val KEY_EQUALS = 0x2E
const val KEY_LBRACKET = 0x2F
const val KEY_RBRACKET = 0x30
const val KEY_BACKSLASH = 0x31
const val KEY_SEMICOLON = 0x33
const val KEY_APOSTROPHE = 0x34
const val KEY_BACKTICK = 0x35
const val KEY_COMMA = 0x36
const val KEY_PERIOD = 0x37
const val KEY_SLASH = 0x38
const val KEY_CAPSLOCK = 0x39

/**
 * F1 to F12 are consecutive (F1 + 11 = 0x45 = F12), but F13 to F19 further down start at 0x68, so
 * codes past F12 cannot be computed from F1.
 */
const val KEY_F1 = 0x3A
const val KEY_F2 = 0x3B
const val KEY_F3 = 0x3C
const val KEY_F4 = 0x3D
const val KEY_F5 = 0x3E
const val KEY_F6 = 0x3F
const val KEY_F7 = 0x40
const val KEY_F8 = 0x41
const val KEY_F9 = 0x42
const val KEY_F10 = 0x43
const val KEY_F11 = 0x44
const val KEY_F12 = 0x45

const val KEY_PRINTSCREEN = 0x46
const val KEY_SCROLLLOCK = 0x47
const val KEY_PAUSE = 0x48
const val KEY_INSERT = 0x49
const val KEY_HOME = 0x4A
const val KEY_PAGEUP = 0x4B
const val KEY_DELETE = 0x4C
const val KEY_END = 0x4D
const val KEY_PAGEDOWN = 0x4E

const val KEY_RIGHT = 0x4F
const val KEY_LEFT = 0x50
const val KEY_DOWN = 0x51
const val KEY_UP = 0x52
const val KEY_NUMLOCK = 0x53

const val KEY_APPLICATION = 0x65
const val KEY_MENU = 0x76

/**
 * Modifiers occupy 0xE0 to 0xE7 with the right-hand set four above the left-hand set, so KEY_RCTRL
 * = KEY_LCTRL + 4.
 */
const val KEY_LCTRL = 0xE0
const val KEY_LSHIFT = 0xE1
const val KEY_LALT = 0xE2
const val KEY_LGUI = 0xE3
const val KEY_RCTRL = 0xE4
const val KEY_RSHIFT = 0xE5
const val KEY_RALT = 0xE6
const val KEY_RGUI = 0xE7

/**
 * These media codes exceed 0xFF and need more than one byte to carry; the volume codes and
 * KEY_MUTE below them fit in a byte.
 */
const val KEY_AUDIONEXT = 0x0102
const val KEY_AUDIOPREV = 0x0103
const val KEY_AUDIOSTOP = 0x0104
const val KEY_AUDIOPLAY = 0x0105
const val KEY_AUDIOMUTE = 0x0106
const val KEY_MEDIASELECT = 0x0107
const val KEY_VOLUMEUP = 0x0080
const val KEY_VOLUMEDOWN = 0x0081
const val KEY_MUTE = 0x7F

/**
 * Keypad 1 to 9 run 0x59 to 0x61 and keypad 0 comes after them at 0x62, the same ordering as the
 * top-row digits.
 */
const val KEY_KP_0 = 0x0062
const val KEY_KP_1 = 0x0059
const val KEY_KP_2 = 0x005A
const val KEY_KP_3 = 0x005B
const val KEY_KP_4 = 0x005C
const val KEY_KP_5 = 0x005D
const val KEY_KP_6 = 0x005E
const val KEY_KP_7 = 0x005F
const val KEY_KP_8 = 0x0060
const val KEY_KP_9 = 0x0061
const val KEY_KP_DIVIDE = 0x0054
const val KEY_KP_MULTIPLY = 0x0055
const val KEY_KP_MINUS = 0x0056
const val KEY_KP_PLUS = 0x0057
const val KEY_KP_ENTER = 0x0058
const val KEY_KP_PERIOD = 0x0063

const val KEY_F13 = 0x68
const val KEY_F14 = 0x69
const val KEY_F15 = 0x6A
const val KEY_F16 = 0x6B
const val KEY_F17 = 0x6C
const val KEY_F18 = 0x6D
const val KEY_F19 = 0x6E

/**
 * Each gamepad value is one distinct bit, so several can be held together in GamePadState.buttons,
 * combined with or and removed with and-inv; 0x0400 and 0x0800 are not assigned by any constant
 * here.
 */
const val GAMEPAD_STATE_DPAD_UP = 0x0001
const val GAMEPAD_STATE_DPAD_DOWN = 0x0002
const val GAMEPAD_STATE_DPAD_LEFT = 0x0004
const val GAMEPAD_STATE_DPAD_RIGHT = 0x0008
const val GAMEPAD_STATE_START = 0x0010
const val GAMEPAD_STATE_BACK = 0x0020
const val GAMEPAD_STATE_LEFT_THUMB = 0x0040
const val GAMEPAD_STATE_RIGHT_THUMB = 0x0080
const val GAMEPAD_STATE_LEFT_SHOULDER = 0x0100
const val GAMEPAD_STATE_RIGHT_SHOULDER = 0x0200
const val GAMEPAD_STATE_A = 0x1000
const val GAMEPAD_STATE_B = 0x2000
const val GAMEPAD_STATE_X = 0x4000
const val GAMEPAD_STATE_Y = 0x8000

const val MOUSE_LEFT = 1

// Translates an Android key code into our key codes.
fun Int.toCKeyCode(): Int {
    // Any Android code not listed, including gamepad buttons such as KEYCODE_BUTTON_A, yields
    // KEY_UNKNOWN (-1). The KEYCODE_DPAD_* codes appear both here as arrow keys and in
    // GamePadState.update as d-pad bits.
    return when (this) {
        KeyEvent.KEYCODE_A -> KEY_A
        KeyEvent.KEYCODE_B -> KEY_B
        KeyEvent.KEYCODE_C -> KEY_C
        KeyEvent.KEYCODE_D -> KEY_D
        KeyEvent.KEYCODE_E -> KEY_E
        KeyEvent.KEYCODE_F -> KEY_F
        KeyEvent.KEYCODE_G -> KEY_G
        KeyEvent.KEYCODE_H -> KEY_H
        KeyEvent.KEYCODE_I -> KEY_I
        KeyEvent.KEYCODE_J -> KEY_J
        KeyEvent.KEYCODE_K -> KEY_K
        KeyEvent.KEYCODE_L -> KEY_L
        KeyEvent.KEYCODE_M -> KEY_M
        KeyEvent.KEYCODE_N -> KEY_N
        KeyEvent.KEYCODE_O -> KEY_O
        KeyEvent.KEYCODE_P -> KEY_P
        KeyEvent.KEYCODE_Q -> KEY_Q
        KeyEvent.KEYCODE_R -> KEY_R
        KeyEvent.KEYCODE_S -> KEY_S
        KeyEvent.KEYCODE_T -> KEY_T
        KeyEvent.KEYCODE_U -> KEY_U
        KeyEvent.KEYCODE_V -> KEY_V
        KeyEvent.KEYCODE_W -> KEY_W
        KeyEvent.KEYCODE_X -> KEY_X
        KeyEvent.KEYCODE_Y -> KEY_Y
        KeyEvent.KEYCODE_Z -> KEY_Z
        KeyEvent.KEYCODE_1 -> KEY_1
        KeyEvent.KEYCODE_2 -> KEY_2
        KeyEvent.KEYCODE_3 -> KEY_3
        KeyEvent.KEYCODE_4 -> KEY_4
        KeyEvent.KEYCODE_5 -> KEY_5
        KeyEvent.KEYCODE_6 -> KEY_6
        KeyEvent.KEYCODE_7 -> KEY_7
        KeyEvent.KEYCODE_8 -> KEY_8
        KeyEvent.KEYCODE_9 -> KEY_9
        KeyEvent.KEYCODE_0 -> KEY_0
        KeyEvent.KEYCODE_ENTER -> KEY_ENTER
        KeyEvent.KEYCODE_ESCAPE -> KEY_ESCAPE
        // The Android back key and KEYCODE_DEL further down both produce KEY_BACKSPACE, so the
        // server gets the same code for either; only the forward-delete key yields KEY_DELETE.
        KeyEvent.KEYCODE_BACK -> KEY_BACKSPACE
        KeyEvent.KEYCODE_TAB -> KEY_TAB
        KeyEvent.KEYCODE_SPACE -> KEY_SPACE
        KeyEvent.KEYCODE_MINUS -> KEY_MINUS
        // Numpad equals and numpad comma produce the main-row codes, because this file defines no
        // keypad constants for them.
        KeyEvent.KEYCODE_EQUALS, KeyEvent.KEYCODE_NUMPAD_EQUALS -> KEY_EQUALS
        KeyEvent.KEYCODE_LEFT_BRACKET -> KEY_LBRACKET
        KeyEvent.KEYCODE_RIGHT_BRACKET -> KEY_RBRACKET
        KeyEvent.KEYCODE_BACKSLASH -> KEY_BACKSLASH
        KeyEvent.KEYCODE_SEMICOLON -> KEY_SEMICOLON
        KeyEvent.KEYCODE_APOSTROPHE -> KEY_APOSTROPHE
        KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_NUMPAD_COMMA -> KEY_COMMA
        KeyEvent.KEYCODE_PERIOD -> KEY_PERIOD
        KeyEvent.KEYCODE_SLASH -> KEY_SLASH
        KeyEvent.KEYCODE_CAPS_LOCK -> KEY_CAPSLOCK
        KeyEvent.KEYCODE_F1 -> KEY_F1
        KeyEvent.KEYCODE_F2 -> KEY_F2
        KeyEvent.KEYCODE_F3 -> KEY_F3
        KeyEvent.KEYCODE_F4 -> KEY_F4
        KeyEvent.KEYCODE_F5 -> KEY_F5
        KeyEvent.KEYCODE_F6 -> KEY_F6
        KeyEvent.KEYCODE_F7 -> KEY_F7
        KeyEvent.KEYCODE_F8 -> KEY_F8
        KeyEvent.KEYCODE_F9 -> KEY_F9
        KeyEvent.KEYCODE_F10 -> KEY_F10
        KeyEvent.KEYCODE_F11 -> KEY_F11
        KeyEvent.KEYCODE_F12 -> KEY_F12
        KeyEvent.KEYCODE_SCROLL_LOCK -> KEY_SCROLLLOCK
        KeyEvent.KEYCODE_INSERT -> KEY_INSERT
        KeyEvent.KEYCODE_HOME -> KEY_HOME
        KeyEvent.KEYCODE_PAGE_UP -> KEY_PAGEUP
        KeyEvent.KEYCODE_DEL -> KEY_BACKSPACE
        KeyEvent.KEYCODE_FORWARD_DEL -> KEY_DELETE
        KeyEvent.KEYCODE_PAGE_DOWN -> KEY_PAGEDOWN
        KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_NUMPAD_RIGHT_PAREN -> KEY_RIGHT
        KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN -> KEY_LEFT
        KeyEvent.KEYCODE_DPAD_DOWN -> KEY_DOWN
        KeyEvent.KEYCODE_DPAD_UP -> KEY_UP
        KeyEvent.KEYCODE_NUM, KeyEvent.KEYCODE_NUM_LOCK -> KEY_NUMLOCK
        KeyEvent.KEYCODE_CTRL_LEFT -> KEY_LCTRL
        KeyEvent.KEYCODE_SHIFT_LEFT -> KEY_LSHIFT
        KeyEvent.KEYCODE_ALT_LEFT -> KEY_LALT
        KeyEvent.KEYCODE_CTRL_RIGHT -> KEY_RCTRL
        KeyEvent.KEYCODE_SHIFT_RIGHT -> KEY_RSHIFT
        KeyEvent.KEYCODE_ALT_RIGHT -> KEY_RALT
        // Media transport keys map to the codes above 0xFF, except media pause, which goes to the
        // keyboard KEY_PAUSE (0x48).
        KeyEvent.KEYCODE_MEDIA_NEXT -> KEY_AUDIONEXT
        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> KEY_AUDIOPREV
        KeyEvent.KEYCODE_MEDIA_STOP -> KEY_AUDIOSTOP
        KeyEvent.KEYCODE_MEDIA_PLAY -> KEY_AUDIOPLAY
        KeyEvent.KEYCODE_MEDIA_PAUSE -> KEY_PAUSE
        // The two Android mute keys stay distinct: volume mute yields KEY_AUDIOMUTE (0x0106),
        // while KEYCODE_MUTE yields KEY_MUTE (0x7F).
        KeyEvent.KEYCODE_VOLUME_MUTE -> KEY_AUDIOMUTE
        KeyEvent.KEYCODE_MUTE -> KEY_MUTE
        KeyEvent.KEYCODE_VOLUME_UP -> KEY_VOLUMEUP
        KeyEvent.KEYCODE_VOLUME_DOWN -> KEY_VOLUMEDOWN
        // Numpad digits and operators map to the KEY_KP_* codes, so the server can tell them apart
        // from the top-row digits and the main minus key.
        KeyEvent.KEYCODE_NUMPAD_0 -> KEY_KP_0
        KeyEvent.KEYCODE_NUMPAD_1 -> KEY_KP_1
        KeyEvent.KEYCODE_NUMPAD_2 -> KEY_KP_2
        KeyEvent.KEYCODE_NUMPAD_3 -> KEY_KP_3
        KeyEvent.KEYCODE_NUMPAD_4 -> KEY_KP_4
        KeyEvent.KEYCODE_NUMPAD_5 -> KEY_KP_5
        KeyEvent.KEYCODE_NUMPAD_6 -> KEY_KP_6
        KeyEvent.KEYCODE_NUMPAD_7 -> KEY_KP_7
        KeyEvent.KEYCODE_NUMPAD_8 -> KEY_KP_8
        KeyEvent.KEYCODE_NUMPAD_9 -> KEY_KP_9
        KeyEvent.KEYCODE_NUMPAD_DIVIDE -> KEY_KP_DIVIDE
        KeyEvent.KEYCODE_NUMPAD_MULTIPLY -> KEY_KP_MULTIPLY
        KeyEvent.KEYCODE_NUMPAD_SUBTRACT -> KEY_KP_MINUS
        KeyEvent.KEYCODE_NUMPAD_ADD -> KEY_KP_PLUS
        KeyEvent.KEYCODE_NUMPAD_ENTER -> KEY_KP_ENTER
        else -> KEY_UNKNOWN
    }
}
