/*
 * Lets KeepAlive report heartbeat or login success and impending logout.
 */
package com.wb.wbfyc.session

interface KeepAliveCallback {
  fun onSuccess(newAuth: Boolean)
  fun onFail()
}
