/*
 * Runs a ten-second countdown that updates its text every 10 ms. During the last two seconds it
 * fades the container out, then hides it and calls the caller's callback. A disclaimer can be set
 * separately, and detaching cancels the timer.
 */
package widget

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.wb.player.R

class CountdownView : FrameLayout {


    private val durationMs: Long = 1000
    /**
     * 10 × 1000 gives 10000 ms in total.
     */
    private val totalTimeMs: Long = durationMs * 10
    private val tickIntervalMs: Long = 10

    private var timer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.countdown_view, this);
    }

    fun startCountdown(onFinish: () -> Unit) {

        timer = object : CountDownTimer( totalTimeMs, tickIntervalMs) {

            private var fadeStarted = false

            override fun onTick(millisUntilFinished: Long) {
                // Integer division: 9999 ms shows 9, and 1999 ms gives 1, which starts the
                // one-second fade. fadeStarted keeps the fade to one start across the roughly 100
                // ticks within that second.
                val seconds = millisUntilFinished / durationMs
                if (seconds == 1L && !fadeStarted) {
                    fadeStarted = true
                    findViewById<FrameLayout>(R.id.countdownContainer).animate()
                        .alpha(0F)
                        .setDuration(durationMs)
                        .start()
                }

                findViewById<TextView>(R.id.countdownText).text =
                    resources.getString(R.string.countdownSeconds, seconds)

            }

            // The container is set to GONE before the callback runs, so the callback sees it
            // hidden.
            override fun onFinish() {
                findViewById<FrameLayout>(R.id.countdownContainer)
                    .visibility = View.GONE
                onFinish.invoke()
            }
        }.start()
    }

    /**
     * Cancelling stops further ticks and onFinish, so nothing updates a detached view and the
     * callback does not fire.
     */
    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        super.onDetachedFromWindow()
    }

    fun setText(disclaimerText: String) {
        findViewById<TextView>(R.id.disclaimerText)
            .text = disclaimerText
    }
}
