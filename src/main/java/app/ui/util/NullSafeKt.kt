/*
 * Calls the block only when both arguments are non-null and returns its Unit; otherwise it returns
 * null.
 */
package app.ui.util

inline fun <T1 : Any, T2 : Any> ifBothNotNull(p1: T1?, p2: T2?, allNotNull: (T1, T2) -> Unit): Unit? =
    p1?.let { param1 ->
        p2?.let { param2 ->
            allNotNull(param1, param2)
        }
    }
