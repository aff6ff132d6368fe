/*
 * Lists the four SDK environments; toString gives each name in lowercase, so UAT prints as "uat".
 */
package com.calranor.streaming.sdk

import java.util.Locale

enum class Environment {
    LOCAL,
    DEV,
    UAT,
    PROD;

    override fun toString(): String {
        return name.lowercase(Locale.getDefault())
    }
}
