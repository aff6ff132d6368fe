/*
 * Marks the platform InputManager.InputDeviceListener under this name, adding no members of its
 * own.
 */
package com.calranor.streaming.sdk.interfaces

import android.hardware.input.InputManager

interface InputStateListener : InputManager.InputDeviceListener
