/*
 * Holds two internal alpha values, 1.0 and 0.3, for fading.
 */
package com.calranor.streaming

internal object Constants {
  const val FADING_IN_ALPHA = 1.0f
  const val FADING_OUT_ALPHA = 0.3f
}
