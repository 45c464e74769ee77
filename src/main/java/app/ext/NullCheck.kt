package app.ext

/**
 * No-brainier if check against triple values being null.
 */
inline fun <T1, T2, T3> ifAllNotNull3(v1: T1?, v2: T2?, v3: T3?, allNotNull: (T1, T2, T3) -> Unit) =
    if (v1 != null && v2 != null && v3 != null) allNotNull(v1, v2, v3) else null

/**
 * No-brainier if check against double values being null.
 */
inline fun <T1, T2> ifAllNotNull(v1: T1?, v2: T2?, allNotNull: (T1, T2) -> Unit) =
    if (v1 != null && v2 != null) allNotNull(v1, v2) else null
