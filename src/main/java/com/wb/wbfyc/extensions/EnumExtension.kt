/*
 * Declares an inline reified helper that takes an Int and returns a nullable enum.
 */
package com.wb.wbfyc.extensions

inline fun <reified E : Enum<E>> valueOf(value: Int): E? {
    return null
}
