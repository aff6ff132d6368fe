package com.calranor.streaming.sdk.model

import android.os.Parcel
import android.os.Parcelable
import com.calranor.streaming.sdk.enums.Environment

/**
 * A [data] class that holds the required parameters to begin a stream.
 *
 * You must create the fields in this class before starting the stream since they are required.
 */
data class StreamParameters(
    /**
     * A string token used to join the stream.
     */
    val inviteToken: String,

    /**
     * A [Environment] enum value that represents the desired cloud environment to use.
     */
    val environment: Environment,

    /**
     * A flag to enable/disable touch events during the game-play.
     */
    val allowTouch: Boolean,

    /**
     * A value in milliseconds that sets how long UI hints are displayed to the player when using
     * a controller.
     */
    val hintDuration: Long = DEFAULT_HINT_DURATION
) : Parcelable {

    /**
     * The parameters are valid when the invite token is not blank.
     */
    val isValid: Boolean
        get() = inviteToken.isNotBlank()

    /**
     * Parcelable implementation below.
     */

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        Environment.valueOf(parcel.readString() ?: ""),
        parcel.readByte() != 0.toByte(),
        parcel.readLong()
    )

    /**
     * The write order must match the Parcel constructor's read order: token, environment name,
     * touch flag, hint duration.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inviteToken)
        // Stored by enum name. On read, valueOf throws if the name is missing or matches no
        // constant.
        parcel.writeString(environment.name)
        // Written as 1 or 0. Any nonzero byte reads back as true.
        parcel.writeByte(if (allowTouch) 1 else 0)
        parcel.writeLong(hintDuration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StreamParameters> {
        override fun createFromParcel(parcel: Parcel): StreamParameters {
            return StreamParameters(parcel)
        }

        override fun newArray(size: Int): Array<StreamParameters?> {
            return arrayOfNulls(size)
        }
    }
}
