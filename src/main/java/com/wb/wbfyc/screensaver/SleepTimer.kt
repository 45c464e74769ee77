/*
 * Launches ScreenSaverActivity after a set number of minutes since the last restart. Each
 * start_timer_play or setCurrentActivity1 call cancels the old Timer, records timerStart and
 * schedules a 500 ms polling task. When the elapsed whole minutes reach wait_time, the task hides
 * the soft keyboard, starts the screensaver from currentActivity and cancels its own timer. A
 * wait_time of zero turns this off, and nothing is scheduled while KeepAlive.isRunning is false.
 */
package com.wb.wbfyc.screensaver

import android.app.Activity
import android.content.Intent
import android.view.inputmethod.InputMethodManager

import com.wb.wbfyc.session.KeepAlive
import com.wb.wbtvd.screensaver.ScreenSaverActivity

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

class SleepTimer {

    var currentActivity: Activity? = null
    var timerStart: Long = 0
    var timer_sleep: Timer? = null
    var wait_time: Int = 5 // minutes of inactivity before the screensaver starts

    fun cancel_timer_play() {
        try {
            if (wait_time != 0) {
                timer_sleep?.cancel()
                timer_sleep?.purge()
            }
        }catch (ex: Exception){
            Timber.e("ScreensaverTimer ${ex.message}")
        }
    }

    fun setCurrentActivity1(currentActivity: Activity?) {
        this.currentActivity = currentActivity
        if (wait_time != 0) start_timer_play()
    }

    fun start_timer_play() {

        // If KeepAlive isn't running, any pending timer is stopped and none is started.
        if (!KeepAlive.isRunning) {
            cancel_timer_play()
            return
        }

        if (wait_time != 0) {
            // Cancelling first keeps at most one polling Timer per instance.
            cancel_timer_play()
            timerStart = System.currentTimeMillis()
            timer_sleep = Timer()
            val timer_task: TimerTask = object : TimerTask() {
                override fun run() {
                    val seconds: Int =
                        ((System.currentTimeMillis() - timerStart) / 1000).toInt()
                    // Integer division floors, so with wait_time 5 the launch happens at 300
                    // elapsed seconds, not 299.
                    val minutes = seconds / 60
                    if (minutes >= wait_time) {
                        timerStart = 0
                        val imm: InputMethodManager? =
                            currentActivity?.getSystemService(
                                "input_method"
                            ) as? InputMethodManager
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(
                                currentActivity?.window?.decorView?.windowToken,
                                0
                            )
                        }

                        val intent = Intent(currentActivity, ScreenSaverActivity::class.java)
                        if (wait_time != 0){
                            currentActivity?.startActivity(intent)
                        }
                        cancel_timer_play()
                    }
                }
            }
            // With no initial delay and a 500 ms period, launch follows within half a second after
            // the threshold.
            timer_sleep?.schedule(timer_task, 0, 500)
        }
    }
}
