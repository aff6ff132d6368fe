package com.calranor.streaming.sdk.model

import com.calranor.streaming.sdk.enums.StreamSettingState
import com.calranor.streaming.sdk.enums.StreamSettingsType

/**
 * Streaming settings info
 *
 * @property type setting type
 * @property state setting state Started/Stopped
 */
data class StreamingSetting(
    val type: StreamSettingsType,
    val state: StreamSettingState
) {
    companion object {
        /**
         * @param rawType raw setting type value
         * @param enabled current setting state
         * @param reason reason given when the setting is stopped
         */
        @JvmStatic
        fun initFromRaw(rawType: Int, enabled: Boolean, reason: String?): StreamingSetting? {
            // Unknown raw types give null instead of a setting, so callers must handle a missing
            // result.
            val settingType = StreamSettingsType.fromInt(rawType) ?: return null
            // A disabled setting keeps its stop reason, which may be null.
            return StreamingSetting(
                type = settingType,
                state = if (enabled) StreamSettingState.START else StreamSettingState.STOP(reason)
            )
        }
    }
}
