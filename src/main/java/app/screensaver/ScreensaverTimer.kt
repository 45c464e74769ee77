/*
 * Watches for inactivity and opens ScreenSaverActivity over the current activity once
 * timeoutMinutes have passed since lastActivityTime. Assigning activity starts the timer.
 * startTimer replaces any running Timer with one that polls every 500 ms from its own background
 * thread. The countdown restarts when lastActivityTime is updated or startTimer is called again,
 * and the poll stops itself after launching the screensaver.
 */
package app.screensaver

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import app.session.SessionManager
import app.logging.Logger
import com.wb.wbtvd.screensaver.ScreenSaverActivity
import java.util.Timer
import java.util.TimerTask

class ScreensaverTimer {

    private var timer: Timer? = null
    /**
     * Wall-clock milliseconds of the last recorded activity, read from the timer thread on each
     * poll.
     */
    var lastActivityTime: Long = 0
    var activity: Activity? = null
        set(value) {
            field = value
            if (timeoutMinutes != 0) {
                startTimer()
            }
        }
    val timeoutMinutes: Int = 5

    fun cancelTimer() {
        try {
            if (timeoutMinutes != 0) {
                timer?.cancel()
                timer?.purge()
            }
        } catch (ex: Exception) {
            Logger.d("ScreensaverTimer ${ex.message}")
        }
    }

    fun startTimer() {
        // No timer runs unless the session keep-alive is active, and any existing timer is
        // cancelled.
        if (!SessionManager.isKeepAliveRunning) {
            cancelTimer()
            return
        }
        if (timeoutMinutes != 0) {
            lastActivityTime = System.currentTimeMillis()
            cancelTimer()
            timer = Timer()
            val timerTask = object : TimerTask() {
                override fun run() {
                    val elaspedTime = System.currentTimeMillis() - lastActivityTime
                    val elaspedTimeSeconds = (elaspedTime / 1000).toInt()
                    // Elapsed time is truncated to whole minutes: 299,999 ms is 4 minutes and does
                    // not trigger, while 300,000 ms is 5 and does.
                    if ((elaspedTimeSeconds / 60) >= timeoutMinutes) {
                        lastActivityTime = 0
                        // The soft keyboard is hidden before the screensaver opens; a null
                        // activity makes the service lookup null and skips this step.
                        val inputManager =
                            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(
                                activity?.window?.decorView?.windowToken,
                                0
                            )
                        }
                        val intent = activity?.let { Intent(it, ScreenSaverActivity::class.java) }
                        if (timeoutMinutes != 0 && intent != null) {
                            activity?.startActivity(intent)
                        }
                        // Stopping the timer after the launch keeps later polls from opening the
                        // screensaver again until startTimer runs anew.
                        cancelTimer()
                    }
                }
            }
            timer?.schedule(timerTask, 0, 500)
        }
    }
}
