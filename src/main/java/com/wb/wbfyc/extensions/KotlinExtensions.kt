/*
 * Helpers that run a block on non-null values and replace a list item in place.
 */
package com.wb.wbfyc.extensions

/**
 * Returns Unit when the block runs and null when any value is missing, so callers can chain ?: to
 * handle the missing case.
 */
fun <T1: Any, T2: Any> ifNotNull(value1: T1?, value2: T2?, allNotNull: (T1, T2) -> Unit) =
        if (value1 != null && value2 != null) allNotNull(value1, value2) else null

fun <T1: Any, T2: Any, T3:Any> ifNotNull(value1: T1?, value2: T2?, value3:T3?, allNotNull: (T1, T2, T3) -> Unit) =
        if (value1 != null && value2 != null && value3 != null) allNotNull(value1,value2,value3) else null

/**
 * Keeps the item's index. For example, [a, b, b] with b replaced by c becomes [a, c, b] and
 * returns true; when nothing matches, the list is left unchanged and false is returned.
 */
fun <T : Any> MutableList<T>.replaceFirst(predicate: (T) -> Boolean, newItem: T): Boolean {
    val index = indexOfFirst(predicate)
    if (index != -1) {
        removeAt(index)
        add(index, newItem)
        return true
    } else {
        return false
    }
}
