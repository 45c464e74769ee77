/*
 * Draws a half-transparent text watermark over this view and moves it to a random spot on each
 * appearance. start() picks the text size by device type, fades out the current text, then runs an
 * Rx interval loop on the computation scheduler. That loop switches to the main thread and calls
 * show() with text1 or text2, and show() repositions the text and plays the shared fade in, hold
 * and fade out animator. The loop's handle is kept in disposable and also added to the caller's
 * set, so either stop() or disposing that set ends it.
 */
package com.wb.player.view

import io.reactivex.Observable as EventStream

import io.reactivex.disposables.CompositeDisposable as DisposableSet
import io.reactivex.disposables.Disposable as DisposableHandle

import io.reactivex.functions.Consumer as ValueConsumer

import io.reactivex.schedulers.Schedulers as BackgroundSchedulers

import io.reactivex.android.schedulers.AndroidSchedulers as MainThreadSchedulers

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView

import com.wb.player.R
import com.wb.player.databinding.ViewWatermarkBinding
import com.wb.player.extensions.isPortrait
import com.wb.player.extensions.isTelevision

import java.util.concurrent.TimeUnit

import kotlin.random.Random

class WatermarkView : RelativeLayout {

    /**
     * Pixel inset read from the watermarkMargin dimension; it bounds the ranges that
     * randomizePosition draws from.
     */
    private val margin: Int

    lateinit var binding: ViewWatermarkBinding

    /**
     * Built lazily so it targets watermarkText only after a constructor has set binding; show()
     * reuses this one instance every time. A full run takes 3.5 + 20 + 3.5 = 27 seconds and peaks
     * at MAX_ALPHA.
     */
    private val fadeInAndOut: AnimatorSet by lazy {

        val t1 = ObjectAnimator.ofFloat(binding.watermarkText, "alpha", 0f, MAX_ALPHA)

        t1.duration = 3500 // 3.5 second fade in

        val t2 =
            ObjectAnimator.ofFloat(binding.watermarkText, "alpha", MAX_ALPHA, MAX_ALPHA)

        t2.duration = 20000 // Show final text for 20 seconds before fading out

        val t3 = ObjectAnimator.ofFloat(binding.watermarkText, "alpha", MAX_ALPHA, 0f)

        t3.duration = 3500 // 3.5 second fade out

        AnimatorSet().apply {

            play(t1)

            play(t2).after(t1)

            play(t3).after(t2)
        }
    }

    /**
     * The current watermark loop; start() disposes any earlier one before replacing it.
     */
    var disposable: DisposableHandle? = null

    /**
     * Texts picked by the loop in start(); null is shown as an empty string.
     */
    var text1: String? = null
    var text2: String? = null

    /**
     * All three constructors do the same setup: inflate the layout into this view, bind it, fill
     * the parent, read margin and hide the text.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_watermark, this)

        binding = ViewWatermarkBinding.bind(this)

        layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        margin = resources.getDimensionPixelSize(R.dimen.watermarkMargin)

        findViewById<TextView>(R.id.watermarkText).also {

            // Starts fully transparent so nothing is visible before the first fade in.
            it.alpha = 0f
        }

        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_watermark, this)

        binding = ViewWatermarkBinding.bind(this)

        layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        margin = resources.getDimensionPixelSize(R.dimen.watermarkMargin)

        findViewById<TextView>(R.id.watermarkText).also {

            it.alpha = 0f
        }

        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_watermark, this)

        binding = ViewWatermarkBinding.bind(this)

        layoutParams = RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )

        margin = resources.getDimensionPixelSize(R.dimen.watermarkMargin)

        findViewById<TextView>(R.id.watermarkText).also {

            it.alpha = 0f
        }

        invalidate()
    }

    /**
     * Does nothing until this view has a nonzero width and height, because both random ranges
     * depend on them.
     */
    private fun randomizePosition(textView: TextView) {
        if ((textView.parent as WatermarkView).width == 0) return

        if ((textView.parent as WatermarkView).height == 0) return

        textView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        val textWidth = binding.watermarkText.measuredWidth

        // In portrait, top is drawn from minus margin up to margin. In landscape it runs from
        // minus half the height up to height minus margin, so a height of 720 with a margin of 32
        // gives -360 until 688.
        val (top, bottom) = if (textView.context.isPortrait()) {
            -margin to margin
        } else {
            (-((textView.parent as WatermarkView).height / 2)) to (textView.parent as WatermarkView).height - margin
        }
        var left = margin
        // With width 1080 and text 400 wide, left is drawn from margin up to 679, so the text's
        // right edge stays inside the view.
        var right = (textView.parent as WatermarkView).width - textWidth

        // Fall back to a small range when the text leaves no room beside the margin
        if (left >= right) {
            left = 0
            right = MAX_TEXT_WIDTH
        }

        val params = RelativeLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // Random.nextInt throws IllegalArgumentException when the upper bound is not above the
            // lower one; the exception is printed and any margin not yet set stays at zero.
            try {
                leftMargin = Random.nextInt(left, right)
                topMargin = Random.nextInt(top, bottom)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }

        textView.layoutParams = params
    }

    /**
     * Gives the text as many lines as fit in the new height, centred; a height of 1000 with
     * lineHeight 50 gives 20 lines. A height under one line leaves the text unchanged.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val lineCount = h / binding.watermarkText.lineHeight

        if (lineCount > 0) {
            binding.watermarkText.apply {
                setLines(lineCount)
                gravity = Gravity.CENTER
            }
        }
    }

    /**
     * Changes view properties and starts an animator, so it must run on the main thread; start()
     * switches to the main thread before calling it.
     */
    fun show(text: String) {
        val watermarkView = binding.watermarkText.apply {
            this.text = text
        }

        // Choose a random part of the screen to display it at
        randomizePosition(watermarkView)

        // Launch animator
        fadeInAndOut.start()
    }

    /**
     * The delay shifts every emission, so a non-persistent watermark first appears after 20
     * seconds and then every five minutes.
     */
    fun start(persistent: Boolean, disposables: DisposableSet) {
        // Persistent watermarks appear right away, others after a 20 second delay
        val delay: Long = if (persistent) 0L else 20L

        // Persistent watermarks repeat every 27.2 seconds, others every five minutes
        val repeat = (if (persistent) 27200L else 300000L)

        // TV screens get 18 sp text and other devices get 14 sp.
        if (context.isTelevision()) {
            binding.watermarkText.setTextSize(18F)
        } else {
            binding.watermarkText.setTextSize(14F)
        }

        // Fade out whatever is currently shown
        val animator1 = ObjectAnimator.ofFloat(
            binding.watermarkText,
            "alpha",
            binding.watermarkText.alpha,
            0f
        )

        // Starts from the current alpha, so text that is already hidden stays at zero.
        animator1.duration = 3500
        animator1.start()


        // Create watermark loop
        disposable?.dispose()
        // interval emits 0, 1, 2 and so on, one each repeat period, and startWith adds -1 so the
        // first show needs no wait. A persistent period of 27.2 seconds leaves about 0.2 seconds
        // after each 27-second fadeInAndOut.
        disposable = EventStream.interval(
            repeat,
            TimeUnit.MILLISECONDS,
            BackgroundSchedulers.computation()
        )
            .startWith((-1).toLong())
            .delay(delay, TimeUnit.SECONDS, BackgroundSchedulers.computation())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(
                ValueConsumer {
                    val value = Random.nextInt(1, 100)

                    // True for any value other than -1, and for null. So the first show uses
                    // text1, and later ticks use text1 when value is 1 to 69, which is 69 of the
                    // 99 possible values.
                    if (it?.let { it != -1L } != false) {

                        if (value < 70) // Higher percentage for first watermark text
                        {
                            show(text1 ?: "")
                        } else {
                            show(text2 ?: "")
                        }
                    } else {
                        // Show first watermark text
                        show(text1 ?: "")
                    }

                },
                ValueConsumer {
                    // An error ends the stream, so no more watermarks appear until start() is
                    // called again.
                    Log.w("WATERMARK_VIEW", "Failed to show watermark")
                }
            ).also {
                disposables.add(it)
            }

    }

    /**
     * Ends the loop and cancels the animator, which leaves alpha wherever it stopped.
     */
    fun stop() {
        disposable?.dispose()

        fadeInAndOut.cancel()
    }

    companion object {
        private const val MAX_ALPHA = 0.5f

        /**
         * Width range used when the measured text leaves no room beside the margin, so left falls
         * between 0 and 9.
         */
        private const val MAX_TEXT_WIDTH = 10
    }
}
