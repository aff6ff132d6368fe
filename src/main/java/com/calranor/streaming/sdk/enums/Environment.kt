/*
 * Names deployment environments; toString lowercases each name, so PROD prints as "prod".
 */
package com.calranor.streaming.sdk.enums

import java.util.Locale

enum class Environment {
    LOCAL,
    DEV,
    UAT,
    PROD;

    override fun toString(): String = name.lowercase(Locale.getDefault())
}
