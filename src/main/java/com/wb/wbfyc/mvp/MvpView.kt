/*
 * View contract for presenters: receives errors and supplies a nullable Context.
 */
package com.wb.wbfyc.mvp

import android.content.Context

interface MvpView {
	fun onError(throwable: Throwable?)
	fun getMvpContext(): Context?
}
