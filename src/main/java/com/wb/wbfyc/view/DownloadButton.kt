/*
 * Shows download status as frames of an animated icon plus a percentage label. Assigning
 * currentState jumps the icon to a fixed frame or loop and shows or hides the label. setProgress
 * maps a rising percentage to a state and, while downloading, plays the icon forward from the
 * loop's end. Every constructor creates binding through init, and binding must exist before
 * currentState or setProgress run.
 */
package com.wb.wbfyc.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.wb.wbfyc.databinding.ViewDownloadButtonBinding
import kotlin.math.max
import kotlin.properties.Delegates

class DownloadButton : RelativeLayout {
    // last frame of the preparing loop, first frame of the progress segment
    val LIMIT = 149
    /**
     * Every state is handled by the observer on currentState; assigning the state it already holds
     * does nothing.
     */
    enum class AnimState {IDLE, FAILED, PREPARING, DOWNLOADING, DOWNLOADED, CANCELED}

    lateinit var binding: ViewDownloadButtonBinding
    /**
     * Highest whole percentage accepted by setProgress. Only IDLE, FAILED and CANCELED reset it to
     * 0; DOWNLOADED keeps it, so later progress is ignored until a reset.
     */
    var oldProgress = 0
    var currentState : AnimState by Delegates.observable(AnimState.IDLE) {
        _ , old , new ->
        if (new != old) {
            // Exceptions, such as binding not yet being initialized, are logged instead of thrown
            // to the code that assigned the state.
            try {
                with(binding) {
                    when (new) {
                        AnimState.IDLE -> {
                            oldProgress = 0
                            downloadIcon.cancelAnimation()
                            downloadIcon.setMinAndMaxFrame(0, 0)
                            downloadProgress.visibility = View.INVISIBLE
                        }
                        AnimState.FAILED -> {
                            oldProgress = 0
                            downloadIcon.cancelAnimation()
                            downloadIcon.setMinAndMaxFrame(460, 460)
                            downloadProgress.visibility = View.INVISIBLE
                        }
                        AnimState.DOWNLOADED -> {
                            downloadIcon.cancelAnimation()
                            downloadIcon.setMinAndMaxFrame(370, 370)
                            downloadProgress.visibility = View.INVISIBLE
                        }
                        AnimState.PREPARING -> {
                            downloadIcon.setMinAndMaxFrame(50, LIMIT)
                            // repeat indefinitely
                            downloadIcon.repeatCount = -1
                            downloadIcon.playAnimation()
                            downloadProgress.visibility = View.INVISIBLE
                        }
                        // Stops the preparing loop and shows the label; the frames to play are
                        // chosen later by setProgress.
                        AnimState.DOWNLOADING -> {
                            downloadIcon.cancelAnimation()
                            downloadProgress.visibility = View.VISIBLE
                        }
                        AnimState.CANCELED -> {
                            oldProgress = 0
                            downloadIcon.cancelAnimation()
                            downloadIcon.setMinAndMaxFrame(0, 0)
                            downloadProgress.visibility = View.INVISIBLE
                        }
                    }
                }
            } catch(e: Exception) {
                Log.e("DOWNLOADBUTTON", e.message ?: "no description attached")
            }
        }
    }
    constructor(context: Context) : super(context) {
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        binding = ViewDownloadButtonBinding.inflate(LayoutInflater.from(context), this)
    }
    /**
     * Shows the failed frame without changing currentState or oldProgress, so a later assignment
     * of FAILED still runs the observer.
     */
    fun fail() = with(binding) {
        downloadIcon.cancelAnimation()
        downloadIcon.setMinAndMaxFrame(460, 460)
        downloadProgress.visibility = View.INVISIBLE
    }
    /**
     * Bypasses the observer, so the loop restarts even when currentState is already PREPARING.
     */
    fun forcePreparing() = with(binding) {
        downloadIcon.setMinAndMaxFrame(50, LIMIT)
        // repeat indefinitely
        downloadIcon.repeatCount = -1
        downloadIcon.playAnimation()
        downloadProgress.visibility = View.INVISIBLE
    }
    fun setProgress(percentage: Float)  {
        try {
            // toInt truncates toward zero, so 0.9 counts as 0 and 99.9 counts as 99.
            val i = percentage.toInt()
            // Values that do not rise are dropped here. Values above 100 still update oldProgress
            // but select no new state.
            if (i <= oldProgress) return
            oldProgress = i
            if (i == 0) {
                currentState = AnimState.PREPARING
            }
            else if (i in 1..99){
                currentState = AnimState.DOWNLOADING
            }
            else if (i ==100) {
                currentState = AnimState.DOWNLOADED
            }

            if (currentState == AnimState.DOWNLOADING) {
                with(binding) {
                    downloadIcon.cancelAnimation()
                    downloadProgress.visibility = View.VISIBLE
                    with(binding.downloadIcon) {

                        // Each segment starts at the current frame, or at LIMIT if the icon is
                        // earlier, and ends at LIMIT + i. For example, if 10% left the icon at
                        // frame 159, then 25% plays frames 159 to 174. A frame of 370 or later
                        // restarts the segment from LIMIT.
                        val min = max(frame, LIMIT)
                        if (min < 370)
                            setMinAndMaxFrame(min, LIMIT + i)
                        else
                            setMinAndMaxFrame(LIMIT, LIMIT + i)

                        // Clears the endless repeat set for PREPARING, so each progress segment
                        // plays once and stops.
                        repeatCount = 0
                        playAnimation()
                    }
                    downloadProgress.text = "$i%"
                }
            }


        } catch(e: Exception) {
            Log.e("DOWNLOADBUTTON", e.message ?: "no description attached")
        }
    }
}
