/*
 * Extends MvpView with callbacks for HTTP error codes and unreachable hosts.
 */
package com.wb.wbfyc.mvp

interface RestHttpMvpView : MvpView {
	fun onHttpErrorCode(errorCode: Int, message: String?)
	fun onHostUnreachable()
}
