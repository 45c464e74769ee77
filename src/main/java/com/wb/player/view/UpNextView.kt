/*
 * Shows the next-episode card with its title, episode text and thumbnail, plus an auto-advance
 * countdown. startRunning drives a timer that empties a circular progress bar and then clicks the
 * view, which fires the setOnForceNextListener callback. The close button sets shutDown and hides
 * the card instead. startOver also clears shutDown.
 */
package com.wb.player.view

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.wb.player.R
import com.wb.player.databinding.UpNextViewBinding

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, R.layout.up_next_view, this)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.upNextBackground))
        background = ContextCompat.getDrawable(context, R.drawable.up_next_background)
        isFocusable = true
    }

    /**
     * Declared after the init block because initialisers run in declaration order, so the layout
     * is already inflated when binding looks up its children.
     */
    val binding: UpNextViewBinding = UpNextViewBinding.bind(this)

    /**
     * True while the countdown to the next episode runs.
     */
    var isRunning = false
        private set

    /**
     * Set once the viewer closes the view, so it is not offered again for this episode.
     */
    var shutDown = false
        private set

    private var countdown: CountDownTimer? = null

    /**
     * Counts the given seconds down (ten when none are given) on the circular progress and then
     * clicks the view, which runs the force-next listener.
     */
    fun startRunning(remainingSeconds: Int) {
        // Zero or negative input falls back to the default: startRunning(0) gives 10 * 1000 =
        // 10000 ms, and startRunning(7) gives 7000 ms.
        val millis = (if (remainingSeconds > 0) remainingSeconds else COUNTDOWN_SECONDS) * 1000L
        isRunning = true
        // Progress is measured in milliseconds, so the bar starts full and each 100 ms tick lowers
        // it to the time left.
        binding.circularProgress.max = millis.toInt()
        binding.forceCloseButton.setOnClickListener {
            shutDown = true
            stopAndHide()
        }
        // Cancelling first keeps a restart from leaving an older timer that would also call
        // performClick.
        countdown?.cancel()
        countdown = object : CountDownTimer(millis, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.circularProgress.progress = millisUntilFinished.toInt()
            }

            override fun onFinish() {
                isRunning = false
                // Reaching zero acts like the viewer selecting the card.
                performClick()
            }
        }.start()
    }

    fun stopAndHide() {
        countdown?.cancel()
        isRunning = false
        visibility = GONE
    }

    /**
     * Resets the view for the next episode, including a close by the viewer.
     */
    fun startOver() {
        stopAndHide()
        shutDown = false
    }

    fun focusParent() {
        requestFocus()
    }

    fun focusCloseButton() {
        binding.forceCloseButton.requestFocus()
    }

    fun setOnForceNextListener(onForceNext: () -> Unit) {
        setOnClickListener {
            onForceNext()
        }
    }

    /**
     * True when neither the title nor the episode text is set, as before the first bind or after
     * binding empty strings.
     */
    fun isPlaceholder() = (findView(R.id.upNextTitle) as TextView).text.isNullOrEmpty() && (findView(R.id.upNextEpisode) as TextView).text.isNullOrEmpty()

    fun bind(title: String, episode: String, thumbnailUrl: String) {
        (findView(R.id.upNextTitle) as TextView).text = title
        (findView(R.id.upNextEpisode) as TextView).text = episode

        //Load Thumbnail
        if (context is Activity) {
             (context as? Activity)?.let { activity ->
                 if (!activity.isFinishing){
                     // Skips the image request while the activity is finishing, so Glide is not
                     // started for an activity being torn down. The text is still set.
                     loadThumbnail(thumbnailUrl)
                 }
             }
        } else {
            loadThumbnail(thumbnailUrl)
        }
    }

    private fun loadThumbnail(thumbnailUrl: String) {
        Glide.with(context)
            .load(thumbnailUrl)
            .apply(RequestOptions().centerCrop())
            .into(findView(R.id.upNextImage) as ImageView)
    }

    fun findView(id: Int): View? {
        // Only views that are found are stored, so an id with no matching child is searched for
        // again on every call.
        return viewCache.getOrElse(id) {
            findViewById<View?>(id)?.also { viewCache[id] = it }
        }
    }

    private companion object {
        const val COUNTDOWN_SECONDS = 10
    }
}
