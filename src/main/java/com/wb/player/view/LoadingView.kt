/*
 * Two states share one frame: show() gives the spinner state and showErrorView gives the error
 * state, and both cancel any running fade, restore full alpha, make the view visible and bring it
 * to the front. attach stores the retry callback, and retryAction can replace it later. dismiss
 * hides the view, over a 200 ms fade unless animate is false. An error button with no action of
 * its own switches back to the spinner and then runs the stored retry callback.
 */
package com.wb.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.wb.player.R

/**
 * A full-size overlay that shows a spinner while content loads, or an error message with a button.
 * The button runs the retry action, or the action given with the error.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val errorView = LinearLayout(context)
    private val errorText = TextView(context)
    private val errorButton = Button(context)
    /**
     * Defaults to doing nothing, so an error button pressed before attach or retryAction only
     * brings back the spinner.
     */
    private var retry: () -> Unit = {}

    /**
     * True in both the spinner and error states, and also during a dismiss fade until its end
     * action runs.
     */
    val isShowing: Boolean
        get() = visibility == View.VISIBLE

    init {
        // Clickable, so touches do not reach the views below while it shows.
        isClickable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.loadingBackground))
        val size = resources.getDimensionPixelSize(R.dimen.loadingViewDimen)
        addView(progress, LayoutParams(size, size, Gravity.CENTER))
        errorText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
        errorText.gravity = Gravity.CENTER
        errorView.orientation = LinearLayout.VERTICAL
        errorView.gravity = Gravity.CENTER
        errorView.addView(errorText)
        errorView.addView(errorButton)
        errorView.visibility = View.GONE
        addView(errorView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * Adds this view over the whole parent; the error button then runs onRetry.
     */
    fun attach(parent: ViewGroup, showOnAttach: Boolean = true, onRetry: () -> Unit) {
        retry = onRetry
        parent.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        if (showOnAttach) show() else visibility = View.GONE
    }

    fun retryAction(action: () -> Unit) {
        retry = action
    }

    fun show() {
        progress.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        // Cancelling stops a pending dismiss fade, whose end action would otherwise hide the view
        // that was just shown.
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
        bringToFront()
    }

    fun dismiss(animate: Boolean = true) {
        if (animate) {
            animate().alpha(0f).setDuration(200L).withEndAction {
                visibility = View.GONE
                // Restoring alpha after hiding means a later plain visibility change shows the
                // view fully opaque.
                alpha = 1f
            }.start()
        } else {
            visibility = View.GONE
        }
    }

    fun showErrorView(@StringRes message: Int = R.string.error_loading, action: (() -> Unit)? = null) {
        // Uses the given text resource with the retry button label.
        showErrorView(context.getString(message), R.string.button_retry, action)
    }

    fun showErrorView(message: String, @StringRes buttonText: Int, action: (() -> Unit)? = null) {
        errorText.text = message
        errorButton.setText(buttonText)
        // The listener is replaced on every call, so only the latest action is run.
        errorButton.setOnClickListener {
            if (action != null) {
                action()
            } else {
                // The spinner replaces the error before the retry work starts.
                show()
                retry()
            }
        }
        progress.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
        bringToFront()
    }
}
