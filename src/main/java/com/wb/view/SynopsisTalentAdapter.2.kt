package com.wb.view

/**
 * Returns the constant whose ordinal equals this Int, e.g. 2.valueOf<Type>() is TALENT; an
 * out-of-range Int throws NoSuchElementException.
 */
inline fun <reified E : Enum<E>> Int.valueOf() =
    enumValues<E>().first { it.ordinal == this }
