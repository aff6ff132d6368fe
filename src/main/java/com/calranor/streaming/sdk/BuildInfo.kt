package com.calranor.streaming.sdk

/**
 * A container for build information.
 *
 */
object BuildInfo {

    /**
     * The release version of the SDK.
     */
    const val version = "1.9.0"

    /**
     * The version of the underlying streaming library/core component of the SDK.
     */
    const val sdkVersion = "8.1.0"

    /**
     * The branch name of the SDK.
     */
    const val  branchName = "master"

    /**
     * The commit hash of the SDK.
     */
    const val  commitHash = "18ad1d4"
}
