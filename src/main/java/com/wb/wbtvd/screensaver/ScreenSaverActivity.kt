/*
 * Shows a logo in a full-screen activity that keeps the screen on and animates it in a cycle. The
 * logo fades in and grows from half size for one second, holds for three seconds, then fades out
 * and shrinks for one second. When the fade-out ends, LogoLoopListener receives the image array,
 * the index, this activity, the view and the loop flag. After each layout the image container
 * moves to a random spot on screen. Any key press or stopping the activity finishes it, and the
 * companion flag active is true only between onStart and onStop.
 */
package com.wb.wbtvd.screensaver

import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.wb.wbfyc.R
import com.wb.wbfyc.databinding.ActivityScreenSaverBinding
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Random

class ScreenSaverActivity : FragmentActivity() {
	companion object {
		/**
		 * This is set in onStart and cleared in onStop, and it can be read without an instance.
		 */
		var active = false
	}

	private lateinit var binding: ActivityScreenSaverBinding
	/**
	 * This is the horizontal room left after the view's measured width and a 150-pixel margin, and
	 * it is the upper bound for a random x.
	 */
	var remainingXSpace: Int = 0
	var remainingYSpace: Int = 0
	val disposables = CompositeDisposable()
	private val handler = Handler()
	/**
	 * This starts at 90, and setXYPosition never lets it go lower.
	 */
	var xPos = 90
	var yPos = 90
	/**
	 * All three times are in milliseconds, so one cycle lasts 1000 + 3000 + 1000 = 5000 ms.
	 */
	val fadeInTime = 1000
	val stayTime = 3000
	val fadeOutTime = 1000

	/**
	 * The entry animation runs first, and its end listener schedules the exit animation, whose
	 * listener decides what happens next.
	 */
	fun showImage(imageView: ImageView, images: IntArray, imageIndex: Int, forever: Boolean) {
		binding.imageMain.visibility = View.GONE
		// Get the image to display
		imageView.setImageResource(images[imageIndex])
		binding.imageMain.visibility = View.VISIBLE
		// request a new layout for the image view
		imageView.requestLayout()
		// Define the FadeOut animation
		val fadeOut = AlphaAnimation(1f, 0f)
		fadeOut.interpolator = AccelerateInterpolator()
		fadeOut.duration = fadeOutTime.toLong()
		// Define the FadeIn animation
		val fadeIn = AlphaAnimation(0f, 1f)
		fadeIn.interpolator = DecelerateInterpolator()
		fadeIn.duration = fadeInTime.toLong()
		// The view scales from half size to full size around its own center.
		val fadeInScale = ScaleAnimation(
			0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f
		)
		fadeInScale.duration = fadeInTime.toLong()
		fadeInScale.fillAfter = true
		val fadeOutScale = ScaleAnimation(
			1.0f, 0.5f, 1.0f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f
		)
		fadeInScale.fillAfter = true
		fadeOutScale.duration = fadeOutTime.toLong()
		val animationSet = AnimationSet(false)
		animationSet.addAnimation(fadeIn)
		animationSet.addAnimation(fadeInScale)
		animationSet.repeatCount = 1
		animationSet.fillBefore = true
		animationSet.fillAfter = true
		val animationEnd = AnimationSet(false)
		animationEnd.addAnimation(fadeOut)
		animationEnd.addAnimation(fadeOutScale)
		animationEnd.repeatCount = 1
		animationEnd.fillBefore = true
		animationEnd.fillAfter = true
		// After fading out, show the next image, or start over when looping forever
		animationEnd.setAnimationListener(LogoLoopListener(images, imageIndex, this, imageView, forever))
		imageView.startAnimation(animationSet)
		// The listener is attached after the animation starts but before it can finish, so its end
		// callback still fires.
		animationSet.setAnimationListener(object : Animation.AnimationListener {
			override fun onAnimationStart(animation: Animation?) {}
			override fun onAnimationRepeat(animation: Animation?) {}
			override fun onAnimationEnd(animation: Animation?) {
				// The delay keeps the fully shown logo still for stayTime before the fade-out
				// begins.
				handler.postDelayed({ imageView.startAnimation(animationEnd) }, stayTime.toLong())
			}
		})
		// Posting waits for the requested layout, so the measured sizes are current when the
		// position is chosen.
		imageView.post { setXYPosition(imageView) }
	}

	private fun getRandomNumber(min: Int, max: Int): Int {
		// Both ends are inclusive: min 0 and max 5 give nextInt(6), which yields 0 to 5. max must
		// be at least min, or nextInt throws.
		return Random().nextInt(max - min + 1) + min
	}

	private fun setXYPosition(imageView: ImageView) {
		val displayMetrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(displayMetrics)
		// For example, a 1920-pixel-wide display with a 400-pixel view gives 1920 - 400 - 150 =
		// 1370.
		remainingXSpace = displayMetrics.widthPixels - imageView.measuredWidth - 150
		remainingYSpace = displayMetrics.heightPixels - imageView.measuredHeight - 150
		xPos = getRandomNumber(0, remainingXSpace)
		yPos = getRandomNumber(0, remainingYSpace)
		// The clamp keeps the image at least 90 pixels from the left and top edges.
		if (xPos <= 90) xPos = 90
		if (yPos <= 90) yPos = 90
		binding.imageMain.x = xPos.toFloat()
		binding.imageMain.y = yPos.toFloat()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		// This hides the navigation bar for a full-screen look.
		window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
		window.setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN
		)
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
		binding = ActivityScreenSaverBinding.inflate(layoutInflater)
		setContentView(binding.root)

		val images =
			intArrayOf(
				R.drawable.im_logo_medium,
				R.drawable.im_logo_medium
			)
		// The cycle starts at index 0 with looping enabled.
		showImage(binding.imageLogo, images, 0, true)
	}

	override fun onDestroy() {
		super.onDestroy()
		// This drops a pending delayed fade-out, so it cannot run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null)
		disposables.dispose()
	}

	/**
	 * Any key ends the screensaver, and returning true marks the key as handled.
	 */
	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		finish()
		return true
	}

	override fun onStart() {
		super.onStart()
		active = true
	}

	override fun onStop() {
		super.onStop()
		active = false
		// Leaving the foreground closes the screensaver instead of keeping it in the back stack.
		finish()
	}
}
