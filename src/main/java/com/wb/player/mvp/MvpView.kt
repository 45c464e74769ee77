/*
 * Base view contract: an optional Context plus a hook for reporting errors.
 */
package com.wb.player.mvp

import android.content.Context

interface MvpView {
    fun getMvpContext(): Context?
    fun onError(throwable: Throwable)
}
