/*
 * Wraps a Bitmovin player view in a constraint layout and adds its own playback controls, skip
 * gestures, a thumbnail preview and a settings dialog for audio, subtitle and quality. The
 * constructor creates the player and its picture-in-picture handler, and setup must run next: it
 * inflates the controls, puts the player view beneath them, creates the hide timer and registers
 * the player event listeners. Most player events only post updateProgress to the UI thread, which
 * redraws the seek bar, time labels and play/pause icon. The Ready event also rebuilds the track
 * lists and the settings dialog. Control visibility hangs on lastInteraction, a repeating timer
 * check and setControlsVisible, and the onHost methods pass the host's lifecycle on to the player
 * view.
 */
package com.wb.player.view

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bitmovin.player.PlayerView
import com.bitmovin.player.SubtitleView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.ui.StyleConfig
import com.bitmovin.player.ui.DefaultPictureInPictureHandler
import com.bumptech.glide.Glide
import com.wb.extension.capitalized
import com.wb.player.R
import com.wb.player.databinding.PlaybackControlViewBinding
import com.wb.wbfyc.extensions.hideSystemUIImmersive
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.extensions.setConstraintLayoutMargins
import com.wb.wbfyc.extensions.setFrameLayoutMargins
import com.wb.wbfyc.extensions.showSystemUI
import playerlabels.TrackLabels
import java.util.Timer
import java.util.TimerTask
import widget.CropTransformation

class WBPlayerView(context: Context) : ConstraintLayout(context) {
    /**
     * Assigned only in setup, so setFocusableViews and the info and details methods throw if they
     * are called before it.
     */
    lateinit var binding: PlaybackControlViewBinding

    /**
     * Set by onPictureInPictureChanged. While it is true, hiding the controls leaves the system UI
     * alone.
     */
    var inPip: Boolean = false

    /**
     * Count of skips in a row, which animateSkipLabel shows in 5-second steps. fadeOutLabel and
     * registerInteraction reset it to 0, and a change of skip direction sets it to 1.
     */
    var clickCounter: Int = 0

    /**
     * Time of the previous ACTION_DOWN. onPlayerTouch compares a new touch with it for the 500 ms
     * double-tap window, and the delayed single-tap check uses it as a token.
     */
    var lastTouch: Long = 0L

    /**
     * Direction of the latest skip. rewind and fastForward compare it with their own direction to
     * restart the count when the direction flips.
     */
    var lastDoubleTap: SkipDirection = SkipDirection.NONE

    lateinit var bitmovinPlayerView: PlayerView

    /**
     * Time in milliseconds of the latest touch, visibility request or system UI change. The hide
     * task hides the controls once this is more than 2000 ms old.
     */
    private var lastInteraction: Long = 0L

    /**
     * Created in setup and cancelled in releasePlayer. Before setup, startHideTimer schedules
     * nothing because of the safe call.
     */
    private var controlsTimer: Timer? = null

    /**
     * Only one hide task is live at a time, because startHideTimer cancels the previous one first.
     */
    private var hideTask: TimerTask? = null

    /**
     * Cached live state, so updateProgress changes the time labels' layout only when the stream
     * switches between live and on-demand.
     */
    private var live: Boolean = false

    /**
     * Gates the hide timer, touch handling and the re-showing of controls after system UI changes.
     * readyListener sets it, and releasePlayer clears it.
     */
    private var ready: Boolean = false

    /**
     * Rebuilt on every Ready that reports qualities. When there is more than one quality, index 0
     * is the added "auto" entry. The order matches the quality radio buttons, so a button index is
     * a list index.
     */
    private val videoQualities: MutableList<VideoQuality> = emptyList<VideoQuality>().toMutableList()

    /**
     * Same order as the subtitle radio buttons, which lets the checked-change listener turn a
     * button index into a track.
     */
    val subtitleList: MutableList<SubtitleTrack> = emptyList<SubtitleTrack>().toMutableList()

    /**
     * Same order as the audio radio buttons, which lets the checked-change listener turn a button
     * index into a track.
     */
    val audioList: MutableList<AudioTrack> = emptyList<AudioTrack>().toMutableList()

    /**
     * Index into subtitleList. It starts at 0, so the first subtitle is checked in a new dialog
     * unless a selection changed it.
     */
    var subSelected: Int = 0

    /**
     * Index into videoQualities. When the auto entry exists it sits at 0 and is checked first.
     */
    var videoSelected: Int = 0

    /**
     * Index into audioList. readyListener moves it to the default track.
     */
    var audioSelected: Int = 0

    var toolbar: Toolbar? = null

    /**
     * Cleared when picture-in-picture starts, so the next onHostPause does not pause the player
     * view. onHostPause sets it back to true.
     */
    private var pauseOnHide: Boolean = true

    /**
     * Stays null until the first Ready event, and until then showSettingsDialog does nothing.
     */
    private var settingsDialog: AlertDialog? = null

    /**
     * The last thumbnail looked up. updateThumbnailPreview compares start times with it to avoid
     * reloading the same image.
     */
    var currentThumbnail: Thumbnail? = null

    /**
     * Registered in onHostResume and removed in onHostPause.
     */
    private val pipEnterListener: (PlayerEvent.PictureInPictureEnter) -> Unit = {
        pauseOnHide = false
    }

    /**
     * This listener and the six after it only post a progress refresh. They are held in fields so
     * unregisterPlayerListeners can pass the same instances to off.
     */
    val onTimeChangedListener: (PlayerEvent.TimeChanged) -> Unit = {
        scheduleProgressUpdate()
    }

    private val sourceLoadedListener: (SourceEvent.Loaded) -> Unit = {
        scheduleProgressUpdate()
    }

    private val playbackFinishedListener: (PlayerEvent.PlaybackFinished) -> Unit = {
        scheduleProgressUpdate()
    }

    private val pausedListener: (PlayerEvent.Paused) -> Unit = {
        scheduleProgressUpdate()
    }

    private val playListener: (PlayerEvent.Play) -> Unit = {
        scheduleProgressUpdate()
    }

    private val seekListener: (PlayerEvent.Seek) -> Unit = {
        scheduleProgressUpdate()
    }

    private val stallEndedListener: (PlayerEvent.StallEnded) -> Unit = {
        scheduleProgressUpdate()
    }

    /**
     * Marks the view ready, copies the player's qualities, audio tracks and subtitles into the
     * lists, then builds a new settings dialog from them.
     */
    private val readyListener: (PlayerEvent.Ready) -> Unit = {
        setReady(true)
        val bp = bitmovinPlayer
        if (bp != null) {
            val list1 = bp.availableVideoQualities
            // An empty quality list keeps the previous entries, since clear runs only when the
            // player reports something.
            if (list1.isNotEmpty()) {
                videoQualities.clear()
                if (list1.size > 1) {
                    // Height -1 is what createSettingsDialog maps to the auto label. The entry is
                    // added only when there is a real choice, that is two or more qualities.
                    videoQualities.add(VideoQuality("auto", resources.getString(R.string.qualityAuto), -1, null, -1.0F, -1, -1))
                }

                // One entry per resolution height
                for (vq in list1.distinctBy { it.height }) {
                    // distinctBy keeps the first quality for each height, and entries without a
                    // label are dropped. For example, heights 720, 720 and 1080 give one 720 entry
                    // and one 1080 entry.
                    if (vq.label != null) {
                        videoQualities.add(vq)
                    }
                }
            }

            if (bp.availableAudio.isNotEmpty()) {
                audioList.clear()
                for (at in bp.availableAudio) {
                    // The label from TrackLabels is capitalized and also becomes the radio button
                    // tag, so findViewWithTag and setCurrentAudio match against this text.
                    val label = TrackLabels.getAudioTrackLabel(context, at)
                    audioList.add(
                        AudioTrack(
                            at.url,
                            label?.capitalized(),
                            at.id,
                            at.isDefault,
                            at.language
                        )
                    )
                    // With several default tracks the last one wins. With none, audioSelected
                    // keeps its earlier value.
                    if (at.isDefault) {
                        audioSelected = bp.availableAudio.indexOf(at)
                    }
                }
            }

            // subSelected is not changed here, so the checked subtitle stays at whatever index was
            // chosen before.
            if (bp.availableSubtitles.isNotEmpty()) {
                subtitleList.clear()
                for (st in bp.availableSubtitles) {
                    subtitleList.add(
                        SubtitleTrack(
                            st.url,
                            TrackLabels.getSubtitleLabel(context, st.label),
                            st.id,
                            st.isDefault,
                            st.language
                        )
                    )
                }
            }
            // Each Ready builds a new dialog with new radio groups, replacing the old
            // settingsDialog reference.
            createSettingsDialog()
        }
    }

    private val morphClickListener: View.OnClickListener = View.OnClickListener { view -> onMorphClick(view) }

    /**
     * Only user drags act. Progress changes that updateProgress makes in code are ignored because
     * fromUser is false.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                setVisible(true)
                val bp = bitmovinPlayer
                if (bp != null) {
                    if (!bp.isLive) {
                        // Progress is in milliseconds. For example, 90500 seeks to 90.5 s and
                        // loads the thumbnail for that time.
                        val time = progress / 1000.0
                        bp.seek(time)
                        updateThumbnailPreview(time)
                    } else {
                        // For live streams the bar's maximum stands for the live edge. For
                        // example, max 60000 and progress 45000 call timeShift(-15.0), which is 15
                        // s behind live.
                        bp.timeShift((progress - seekBar.max) / 1000.0)
                    }
                }
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {}

        override fun onStopTrackingTouch(seekBar: SeekBar) {}
    }

    /**
     * Null when the context is not an AppCompatActivity. The system UI, action bar, display
     * metrics and PiP calls then go through a null activity.
     */
    var activity: AppCompatActivity? = context as? AppCompatActivity

    var bitmovinPlayer: Player?

    init {
        // The false passed to StyleConfig turns off the player's built-in UI, so the controls
        // inflated in setup are the only ones.
        val config = PlayerConfig(styleConfig = StyleConfig(false))
        val playerView = PlayerView(context, Player.create(context, config))
        // -1 for both sizes is MATCH_PARENT, so the video fills this layout.
        playerView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        bitmovinPlayerView = playerView
        val player = bitmovinPlayerView.player
        // Throws if the new PlayerView has no player. After this line the field is non-null until
        // code elsewhere changes it.
        bitmovinPlayer = player!!
        val pipHandler = DefaultPictureInPictureHandler(activity, bitmovinPlayer)
        bitmovinPlayerView.setPictureInPictureHandler(pipHandler)
    }

    /**
     * Runs on the UI thread through setControlsVisible. Showing restarts the 2-second hide timer,
     * and hiding stops it so the repeating task stops firing.
     */
    private fun applyControlsVisibility(visible: Boolean) {
        if (visible) {
            startHideTimer()
            activity?.showSystemUI()
        } else {
            stopHideTimer()
            if (!inPip) {
                activity?.hideSystemUIImmersive()
            }
        }

        // INVISIBLE, not GONE, so the hidden controls keep their layout space.
        val visibility: Int = if (visible) View.VISIBLE else View.INVISIBLE
        findViewById<LinearLayout>(R.id.topControls).visibility = visibility
        findViewById<LinearLayout>(R.id.controls).visibility = visibility
        toolbar?.visibility = visibility
        findViewById<View>(R.id.overlay).visibility = visibility
        findViewById<TextView>(R.id.titleView).visibility = visibility
        findViewById<ImageView>(R.id.logoImage).visibility = visibility
        findViewById<ImageView>(R.id.settingsButton).visibility = visibility
        // The thumbnail preview is only ever hidden here. updateThumbnailPreview is what shows it.
        if (visibility == View.INVISIBLE) {
            findViewById<ImageView>(R.id.thumbnailPreview).visibility = visibility
        }
    }

    /**
     * Button taps add to clickCounter before the skip, so the label grows. The first tap shows "-
     * 5s" and a second tap before the label fades shows "- 10s".
     */
    private fun onRewindClick() {
        setVisible(true)
        clickCounter++
        rewind()
    }

    private fun onFastForwardClick() {
        setVisible(true)
        clickCounter++
        fastForward()
    }

    private fun onSettingsClick() {
        showSettingsDialog()
    }

    /**
     * Every system UI change counts as an interaction, which also delays the hide timer.
     */
    private fun onSystemUiVisibilityChange(visibility: Int) {
        lastInteraction = System.currentTimeMillis()
        // When the fullscreen flag of the system UI clears while ready, the controls are shown.
        if ((visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && ready) {
            setControlsVisible(true)
        }

        // The insets listener is installed again on every visibility change, so inset margins
        // start only after the first change.
        setOnApplyWindowInsetsListener { view, insets -> applyInsets(view, insets) }
    }

    /**
     * Gives the toolbar and the bottom controls the same system-window insets as margins. It
     * returns the insets unconsumed.
     */
    private fun applyInsets(view: View, windowInsets: WindowInsets): WindowInsets {
        toolbar?.setFrameLayoutMargins(
            windowInsets.systemWindowInsetLeft,
            windowInsets.systemWindowInsetTop,
            windowInsets.systemWindowInsetRight,
            windowInsets.systemWindowInsetBottom
        )

        val controls = findViewById<LinearLayout>(R.id.controls)
        controls.setConstraintLayoutMargins(
            windowInsets.systemWindowInsetLeft,
            windowInsets.systemWindowInsetTop,
            windowInsets.systemWindowInsetRight,
            windowInsets.systemWindowInsetBottom
        )
        return windowInsets
    }

    /**
     * Does nothing until the player exists. It fills three radio groups in the order of the three
     * lists, checks the stored selections, then attaches listeners.
     */
    private fun createSettingsDialog() {
        val player = bitmovinPlayer
        if (player != null) {
            val builder = AlertDialog.Builder(context, R.style.dialogTheme)
            val dialog: View = LayoutInflater.from(context).inflate(R.layout.sheet_player_settings, null)
            builder.setView(dialog)
            settingsDialog = builder.create()
            settingsDialog?.window?.setWindowAnimations(R.style.dialogAnimation)

            val audioGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupAudio)
            val subtitleGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupCaptions)
            val qualityGroup = dialog.findViewById<RadioGroup>(R.id.radioGroupQuality)

            for (rb in audioList) {
                val radioButton = AppCompatRadioButton(context)
                radioButton.text = rb.label
                radioButton.tag = rb.label
                // radioButtonColor builds a new ColorStateList on each access.
                radioButton.buttonTintList = radioButtonColor
                radioButton.setBackgroundResource(android.R.drawable.list_selector_background)
                audioGroup.addView(
                    radioButton,
                    ConstraintLayout.LayoutParams(-1, context.resources.getDimensionPixelSize(R.dimen.trackItemHeight))
                )
            }

            for (sub in subtitleList) {
                val radioButton = AppCompatRadioButton(context)
                radioButton.text = sub.label
                radioButton.tag = sub.label
                radioButton.buttonTintList = radioButtonColor
                radioButton.setBackgroundResource(android.R.drawable.list_selector_background)
                subtitleGroup.addView(
                    radioButton,
                    ConstraintLayout.LayoutParams(-1, context.resources.getDimensionPixelSize(R.dimen.trackItemHeight))
                )
            }

            for (qual in videoQualities) {
                val radioButton = AppCompatRadioButton(context)
                // Heights are bucketed upward. For example, 480 gets the 540 label, and anything
                // above 1080, such as 2160, also gets the 1080 label.
                val label: String = if (qual.height == -1) resources.getString(R.string.qualityAuto)
                    else if (qual.height <= 280) resources.getString(R.string.quality280)
                    else if (qual.height <= 360) resources.getString(R.string.quality360)
                    else if (qual.height <= 540) resources.getString(R.string.quality540)
                    else if (qual.height <= 720) resources.getString(R.string.quality720)
                    else if (qual.height <= 1080) resources.getString(R.string.quality1080)
                    else resources.getString(R.string.quality1080)
                radioButton.text = label
                // The tag is the quality's own label, not the bucket text, so findViewWithTag
                // below needs that label to find the button.
                radioButton.tag = qual.label
                radioButton.buttonTintList = radioButtonColor
                radioButton.setBackgroundResource(android.R.drawable.list_selector_background)
                qualityGroup.addView(
                    radioButton,
                    ConstraintLayout.LayoutParams(-1, context.resources.getDimensionPixelSize(R.dimen.trackItemHeight))
                )
            }

            // A selected index with no entry, or a null label, leaves that group unchecked.
            // findViewWithTag matches labels, so with duplicate labels the first button is
            // checked.
            dialog.findViewWithTag<RadioButton>(audioList.getOrNull(audioSelected)?.label)?.isChecked = true

            // These checks run before the listeners below are attached, so the first check in a
            // new dialog does not call setAudio, setSubtitle or setVideoQuality.
            dialog.findViewWithTag<RadioButton>(subtitleList.getOrNull(subSelected)?.label)?.isChecked = true

            dialog.findViewWithTag<RadioButton>(videoQualities.getOrNull(videoSelected)?.label)?.isChecked = true

            dialog.findViewById<View>(R.id.settingsDone).setOnClickListener {
                settingsDialog?.dismiss()
            }

            // Buttons were added in list order, so the checked button's child index selects the
            // track. For the quality group, index 0 is the auto entry when it exists.
            audioGroup.setOnCheckedChangeListener { group, checkedId ->
                audioSelected = group.indexOfChild(group.findViewById<View>(checkedId))
                player.setAudio(audioList[audioSelected].id)
            }

            subtitleGroup.setOnCheckedChangeListener { group, checkedId ->
                subSelected = group.indexOfChild(group.findViewById<View>(checkedId))
                player.setSubtitle(subtitleList[subSelected].id)
            }

            qualityGroup.setOnCheckedChangeListener { group, checkedId ->
                videoSelected = group.indexOfChild(group.findViewById<View>(checkedId))
                player.setVideoQuality(videoQualities[videoSelected].id)
            }
        }
    }

    /**
     * Looks up the thumbnail for a time in seconds. It reloads the image only when the start
     * differs from the current one, then shows the preview if asked.
     */
    fun updateThumbnailPreview(time: Double, showPreview: Boolean = true) {
        val player = bitmovinPlayer
        val thumb: Thumbnail? = if (player == null) null else player.getThumbnail(time)
        val cur = currentThumbnail
        // Two times that map to thumbnails with the same start skip the reload. A null thumbnail
        // clears currentThumbnail without hiding the view.
        if (cur?.start != thumb?.start) {
            currentThumbnail = thumb
            if (thumb != null) {
                updateThumbnailPosition()
                // Glide is tied to the application context. It crops the loaded image with the
                // thumbnail's x, y, width and height before showing it in the preview.
                Glide
                    .with(context.applicationContext)
                    .load(thumb.uri)
                    .override(Int.MIN_VALUE, Int.MIN_VALUE)
                    .transform(CropTransformation(thumb.x, thumb.y, thumb.width, thumb.height))
                    .into(findViewById<ImageView>(R.id.thumbnailPreview))
            }
        }

        // preloadThumbnail passes false so that the image loads while the preview stays hidden.
        if (showPreview && currentThumbnail != null) {
            findViewById<ImageView>(R.id.thumbnailPreview).visibility = View.VISIBLE
        }
    }

    // Hides the controls once two seconds have passed without interaction.
    private fun startHideTimer() {
        // Before the Ready event nothing is scheduled, so the controls stay up.
        if (!ready) {
            return
        }
        stopHideTimer()
        val task = object : TimerTask() {
            override fun run() {
                // Runs on the Timer thread, right away and then every second. For example, with
                // the last interaction at 0 ms, the checks at 0, 1000 and 2000 pass it by, because
                // 2000 is not more than 2000. The check at 3000 hides the controls.
                if (System.currentTimeMillis() - lastInteraction > 2000L) {
                    setControlsVisible(false)
                }
            }
        }
        hideTask = task
        // The safe call schedules nothing when setup has not created the timer.
        controlsTimer?.scheduleAtFixedRate(task, 0L, 1000L)
    }

    private fun stopHideTimer() {
        hideTask?.cancel()
        hideTask = null
    }

    /**
     * Posting to the seek bar makes updateProgress run on the UI thread after the current message.
     */
    private fun scheduleProgressUpdate() {
        findViewById<WbSeekBar>(R.id.wbSeekBar).post { updateProgress() }
    }

    private fun updateProgress() {
        val player = bitmovinPlayer
        if (player != null) {
            if (live != player.isLive) {
                live = player.isLive
                if (live) {
                    findViewById<TextView>(R.id.currentTimeText).visibility = View.GONE
                    findViewById<TextView>(R.id.durationText).text = "LIVE"
                } else {
                    findViewById<TextView>(R.id.currentTimeText).visibility = View.VISIBLE
                }
            }

            // For on-demand, a duration of 125.5 s gives max 125500. For live, a maxTimeShift of
            // -60 gives max 60000, and a timeShift of -15 gives progress 45000.
            val max: Int = if (live) (-player.maxTimeShift * 1000.0).toInt()
                else (player.duration * 1000.0).toInt()

            val progress: Int = if (live) (max + player.timeShift * 1000.0).toInt()
                else (player.currentTime * 1000.0).toInt()

            if (!live) {
                findViewById<TextView>(R.id.currentTimeText).text = formatTime(progress)
                findViewById<TextView>(R.id.durationText).text = formatTime(max)
            }

            // The maximum is set before progress, because SeekBar clamps progress to its current
            // max.
            findViewById<WbSeekBar>(R.id.wbSeekBar).max = max
            findViewById<WbSeekBar>(R.id.wbSeekBar).progress = progress
            if (player.isPlaying) {
                findViewById<ImageButton>(R.id.playerPausePlay).setImageResource(android.R.drawable.ic_media_pause)
            } else {
                findViewById<ImageButton>(R.id.playerPausePlay).setImageResource(android.R.drawable.ic_media_play)
            }
        }
    }

    /**
     * Called from setup. readyListener is registered last of the eight.
     */
    private fun registerPlayerListeners() {
        bitmovinPlayer?.on(PlayerEvent.TimeChanged::class, onTimeChangedListener)
        bitmovinPlayer?.on(SourceEvent.Loaded::class, sourceLoadedListener)
        bitmovinPlayer?.on(PlayerEvent.Play::class, playListener)
        bitmovinPlayer?.on(PlayerEvent.Paused::class, pausedListener)
        bitmovinPlayer?.on(PlayerEvent.StallEnded::class, stallEndedListener)
        bitmovinPlayer?.on(PlayerEvent.Seek::class, seekListener)
        bitmovinPlayer?.on(PlayerEvent.PlaybackFinished::class, playbackFinishedListener)
        bitmovinPlayer?.on(PlayerEvent.Ready::class, readyListener)
    }

    /**
     * The label shows clickCounter × 5 seconds, so a count of 3 on rewind reads "- 15s". It then
     * slides left or right by skipTranslation and fades out.
     */
    private fun animateSkipLabel(skipDirection: SkipDirection, textView: TextView) {
        val skipCount: Int = clickCounter * 5
        val translation: Float
        when (skipDirection) {
            SkipDirection.REWIND -> {
                textView.text = "- ${skipCount}s"
                translation = -resources.getDimension(R.dimen.skipTranslation)
            }
            SkipDirection.FAST_FORWARD -> {
                textView.text = "+ ${skipCount}s"
                translation = resources.getDimension(R.dimen.skipTranslation)
            }
            SkipDirection.NONE -> {
                textView.text = ""
                translation = 0.0F
            }
        }

        // Stops any previous animation on the label before starting a new one.
        textView.clearAnimation()

        // The listener sets alpha to 0.3 and makes the label visible at the start. The end action
        // starts the fade-out, and a cancel hides the label and resets it.
        textView
            .animate()
            .alpha(1.0F)
            .setDuration(100L)
            .translationX(translation)
            .setDuration(500L)
            .withEndAction { fadeOutLabel(textView) }
            .setInterpolator(DecelerateInterpolator())
            .setListener(FadeAnimatorListener(textView))
            .start()
    }

    /**
     * Resetting the counter here means the next skip after the label fades starts again at 5 s.
     */
    private fun fadeOutLabel(textView: TextView) {
        clickCounter = 0
        textView.animate().alpha(0.0F).setDuration(200L).withEndAction { hideLabel(textView) }.start()
    }

    /**
     * Clears the translation so the next slide starts from the label's resting place.
     */
    private fun hideLabel(textView: TextView) {
        textView.visibility = View.GONE
        textView.translationX = 0.0F
    }

    /**
     * Lines the preview's x up with the centre of the seek bar thumb's bounds, plus the
     * thumbnailOffset dimension.
     */
    private fun updateThumbnailPosition() {
        val centerX: Int = findViewById<WbSeekBar>(R.id.wbSeekBar).thumb.bounds.centerX()

        val thumbnailPreview = findViewById<ImageView>(R.id.thumbnailPreview)
        thumbnailPreview.x = centerX.toFloat() + resources.getDimensionPixelSize(R.dimen.thumbnailOffset)
        thumbnailPreview.invalidate()
    }

    /**
     * Clearing ready first stops touch handling and new hide timers. The timer is then cancelled,
     * and the cancelled Timer stays in controlsTimer.
     */
    private fun releasePlayer() {
        ready = false
        unregisterPlayerListeners()
        controlsTimer?.cancel()
    }

    /**
     * The disabled state comes first, so disabled buttons match it before the enabled entry.
     * Enabled buttons use the accent colour.
     */
    private val radioButtonColor: ColorStateList
        get() = ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(-16777216, ContextCompat.getColor(context, R.color.accent))
        )

    private fun setupTouchListener() {
        findViewById<View>(R.id.touchArea).setOnTouchListener { view, event -> onPlayerTouch(view, event) }
    }

    // A double tap on the left or right side skips; a single tap is handled after a delay.
    private fun onPlayerTouch(v: View, event: MotionEvent): Boolean {
        // Returning false leaves the touch unconsumed before the Ready event.
        if (!ready) {
            return false
        }

        val touchX: Float = event.x
        val touchY: Float = event.y
        // Bounds come from the display width. With no activity the metrics stay zero, so centerX
        // is 0. For example, a width of 1080 and a tapZoneWidth of 100 give bounds 440 and 640.
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val centerX: Int = displayMetrics.widthPixels / 2
        val leftBound: Int = centerX - resources.getDimensionPixelSize(R.dimen.tapZoneWidth)
        val rightBound: Int = centerX + resources.getDimensionPixelSize(R.dimen.tapZoneWidth)
        if (event.action == MotionEvent.ACTION_DOWN) {
            lastInteraction = System.currentTimeMillis()
            // A second ACTION_DOWN within 500 ms counts as a double tap. Left of the
            // centre zone it rewinds, right of it it fast-forwards, and inside it only the counter
            // changes.
            if (lastInteraction - lastTouch < 500L) {
                clickCounter++
                if (touchX < leftBound) {
                    rewind()
                } else if (touchX > rightBound) {
                    fastForward()
                }

                // The double tap is also reported as a click on the touch area.
                v.performClick()
            } else {
                // For a first tap at time 1000, the check runs at about 1500 and acts only if
                // lastTouch is still 1000. A second tap at 1300 changes lastTouch and cancels that
                // single-tap action.
                val touchTime = lastInteraction
                postDelayed({ if (lastTouch == touchTime) onDoubleTapTimeout() }, 500L)
            }

            // Stored last, so the check above compares the new touch with the previous one.
            lastTouch = lastInteraction
        }

        return true
    }

    /**
     * Resets the skip count and refreshes lastInteraction. Depending on this view's own visibility
     * bits, it either shows the controls or restarts the hide timer.
     */
    fun registerInteraction() {
        clickCounter = 0
        lastInteraction = System.currentTimeMillis()
        if ((visibility and 4) == 0) {
            setControlsVisible(true)
        } else {
            startHideTimer()
        }
    }

    /**
     * Acts only when nothing since the tap, such as setVisible, a system UI change or
     * hideControls, has moved lastInteraction past lastTouch.
     */
    private fun onDoubleTapTimeout() {
        if (lastInteraction - lastTouch == 0L) {
            registerInteraction()
        }
    }

    /**
     * 3725000 ms gives "01:02:05", and 65000 ms gives "01:05". The hour field appears only when
     * hours is above zero.
     */
    private fun formatTime(millis: Int): String {
        val seconds: Int = millis / 1000 % 60
        val minutes: Int = millis / 60000 % 60
        val hours: Int = millis / 3600000 % 24
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Toggles playback only for the play/pause button or this view itself. Other views do nothing.
     */
    private fun onMorphClick(v: View) {
        if (v == findViewById<ImageButton>(R.id.playerPausePlay) || v == this) {
            val player = bitmovinPlayer
            if (player != null) {
                if (player.isPlaying) {
                    player.pause()
                } else {
                    player.play()
                }
            }
        }
    }

    private fun showSettingsDialog() {
        val dialog = settingsDialog
        if (dialog != null && !dialog.isShowing) {
            dialog.show()
        }
    }

    /**
     * Posting lets the hide timer's thread call this, while the change itself runs on the UI
     * thread.
     */
    @SuppressLint("NewApi")
    private fun setControlsVisible(visible: Boolean) {
        post { applyControlsVisibility(visible) }
    }

    /**
     * off needs the same listener instances that were passed to on, which is why they are fields.
     */
    private fun unregisterPlayerListeners() {
        bitmovinPlayer?.off(onTimeChangedListener)
        bitmovinPlayer?.off(sourceLoadedListener)
        bitmovinPlayer?.off(playListener)
        bitmovinPlayer?.off(pausedListener)
        bitmovinPlayer?.off(stallEndedListener)
        bitmovinPlayer?.off(seekListener)
        bitmovinPlayer?.off(playbackFinishedListener)
        bitmovinPlayer?.off(readyListener)
    }

    /**
     * Sends the subtitle at subSelected to the player.
     */
    fun applySubtitleSelection() {
        val player = bitmovinPlayer
        if (player != null) {
            player.setSubtitle(subtitleList[subSelected].id)
        }
    }

    /**
     * Picks the first subtitle marked default and passes it and the player to the ifNotNull block.
     */
    fun selectDefaultSubtitle() {
        ifNotNull(
            subtitleList.firstOrNull { it.isDefault },
            bitmovinPlayer
        ) { subtitle, player ->
            player.setSubtitle(subtitle.id)
        }
    }

    /**
     * A switch from fast-forward restarts the count at 1. Each call seeks only 5 s from the
     * current time, whatever the count, while the label shows the running total.
     */
    fun rewind() {
        if (lastDoubleTap == SkipDirection.FAST_FORWARD) {
            clickCounter = 1
        }

        lastDoubleTap = SkipDirection.REWIND
        animateSkipLabel(lastDoubleTap, findViewById<TextView>(R.id.rewindText))

        val player = bitmovinPlayer
        if (player != null) {
            player.seek(player.currentTime - 5)
        }
    }

    fun fastForward() {
        if (lastDoubleTap == SkipDirection.REWIND) {
            clickCounter = 1
        }

        lastDoubleTap = SkipDirection.FAST_FORWARD
        animateSkipLabel(lastDoubleTap, findViewById<TextView>(R.id.ffText))

        val player = bitmovinPlayer
        if (player != null) {
            player.seek(player.currentTime + 5)
        }
    }

    /**
     * Hides the views straight away rather than by posting. It does not stop the hide timer or
     * touch the title, logo, settings button or thumbnail beyond what is listed.
     */
    fun hideControls() {
        activity?.hideSystemUIImmersive()

        lastInteraction = System.currentTimeMillis()
        findViewById<LinearLayout>(R.id.topControls).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.controls).visibility = View.INVISIBLE
        toolbar?.visibility = View.INVISIBLE
        findViewById<View>(R.id.overlay)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.titleView)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.logoImage)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.settingsButton)?.visibility = View.INVISIBLE
    }

    /**
     * Unlike applyControlsVisibility, this leaves the title, logo and settings button as they are
     * and does not start the hide timer.
     */
    fun showControls() {
        findViewById<LinearLayout>(R.id.topControls).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.controls).visibility = View.VISIBLE
        toolbar?.visibility = View.VISIBLE
        findViewById<View>(R.id.overlay).visibility = View.VISIBLE
        activity?.showSystemUI()
    }

    /**
     * The player view is destroyed first, then the listeners are removed and the timer is
     * cancelled.
     */
    fun onHostDestroy() {
        bitmovinPlayerView.onDestroy()
        releasePlayer()
    }

    /**
     * The player view is paused unless picture-in-picture started since the last pause. The PiP
     * listener is removed until onHostResume adds it again.
     */
    fun onHostPause() {
        if (pauseOnHide) {
            bitmovinPlayerView.onPause()
        }

        bitmovinPlayerView.keepScreenOn = false
        pauseOnHide = true
        bitmovinPlayerView.off(pipEnterListener)
    }

    /**
     * Entering or leaving picture-in-picture always hides the controls. The action bar is hidden
     * only while in picture-in-picture.
     */
    fun onPictureInPictureChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        inPip = isInPictureInPictureMode

        if (isInPictureInPictureMode) {
            activity?.supportActionBar?.hide()
        } else {
            activity?.supportActionBar?.show()
        }

        setControlsVisible(false)

        bitmovinPlayerView.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    }

    /**
     * Keeps the screen on while resumed, and listens for picture-in-picture entry so onHostPause
     * can skip pausing.
     */
    fun onHostResume() {
        bitmovinPlayerView.onResume()
        bitmovinPlayerView.keepScreenOn = true
        bitmovinPlayerView.on(PlayerEvent.PictureInPictureEnter::class, pipEnterListener)
    }

    /**
     * Matches by substring, first hit wins. For example, "Eng" matches "English". audioSelected is
     * not updated.
     */
    fun setCurrentAudio(label: String) {
        ifNotNull(
            audioList.firstOrNull {
                val trackLabel = it.label
                trackLabel != null && trackLabel.contains(label)
            },
            bitmovinPlayer
        ) { audioTrack, player ->
            player.setAudio(audioTrack.id)
        }
    }

    /**
     * Matches by substring, first hit wins. subSelected is not updated, so the dialog's check can
     * differ from the track that is playing.
     */
    fun setCurrentSubtitle(label: String) {
        ifNotNull(
            subtitleList.firstOrNull {
                val trackLabel = it.label
                trackLabel != null && trackLabel.contains(label)
            },
            bitmovinPlayer
        ) { subtitle, player ->
            player.setSubtitle(subtitle.id)
        }
    }

    fun setReady(value: Boolean) {
        ready = value
    }

    /**
     * Counts as an interaction, so a show request also pushes back the next auto-hide.
     */
    fun setVisible(visible: Boolean) {
        lastInteraction = System.currentTimeMillis()
        setControlsVisible(visible)
    }

    /**
     * Must run before any method that looks up control views. Listeners are registered only after
     * inflation, because their callbacks need the seek bar.
     */
    fun setup(toolbar: Toolbar?, showFavorite: Boolean = false) {
        this.toolbar = toolbar
        binding = PlaybackControlViewBinding.inflate(LayoutInflater.from(context), this)
        // favoriteToggle is nullable in the binding, so a layout without it is skipped.
        binding.favoriteToggle?.visibility = if (showFavorite) View.VISIBLE else View.GONE
        findViewById<WbSeekBar>(R.id.wbSeekBar).setOnSeekBarChangeListener(seekBarListener)
        findViewById<ImageButton>(R.id.playerPausePlay).setOnClickListener(morphClickListener)
        findViewById<ImageButton>(R.id.wbRew).setOnClickListener { onRewindClick() }
        findViewById<ImageButton>(R.id.wbFfwd).setOnClickListener { onFastForwardClick() }
        findViewById<ImageView>(R.id.settingsButton).setOnClickListener { onSettingsClick() }
        // Index 0 puts the video behind the inflated controls.
        addView(bitmovinPlayerView, 0)
        controlsTimer = Timer()
        registerPlayerListeners()
        setupTouchListener()
        scheduleProgressUpdate()
        activity?.window?.decorView?.setOnSystemUiVisibilityChangeListener { systemUiVisibility ->
            onSystemUiVisibilityChange(systemUiVisibility)
        }

        val textSize: Int = context.resources.getInteger(R.integer.subtitleTextSize)
        val subtitleView = findViewById<SubtitleView>(R.id.subtitleView)
        // The subtitle text size comes from an integer resource, and the stream's embedded
        // subtitle styles are turned off.
        subtitleView.setFixedTextSize(2, textSize.toFloat())
        subtitleView.setApplyEmbeddedStyles(false)
        subtitleView.setPlayer(bitmovinPlayer)
    }

    fun onHostStart() {
        bitmovinPlayerView.onStart()
    }

    fun onHostStop() {
        bitmovinPlayerView.onStop()
    }

    /**
     * Goes through the button click, so onMorphClick does the actual toggle.
     */
    fun togglePlayPause() {
        findViewById<ImageButton>(R.id.playerPausePlay).performClick()
    }

    // Loads the thumbnail for the given time without showing the preview.
    fun preloadThumbnail(time: Double?) {
        // A null time or 0.0 falls back to 1.0 s. The lookup runs 200 ms later with the preview
        // kept hidden.
        val position: Double = if (time != null && time != 0.0) time else 1.0
        postDelayed({ updateThumbnailPreview(position, false) }, 200L)
    }

    /**
     * Shows the label faintly when its animation starts, and hides and resets it if the animation
     * is cancelled.
     */
    private class FadeAnimatorListener(val textView: TextView) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            textView.alpha = 0.3F
            textView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
            textView.visibility = View.GONE
            textView.alpha = 0.0F
            textView.translationX = 0.0F
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Television focus moves through the seek bar and the three central buttons only while this is
     * true.
     */
    fun setFocusableViews(focusable: Boolean) {
        binding.wbSeekBar.isFocusable = focusable
        binding.wbFfwd.isFocusable = focusable
        binding.wbRew.isFocusable = focusable
        binding.playerPausePlay.isFocusable = focusable
    }

    /**
     * Shows the info layout and marks playerInfoView selected. hideInfoPanel undoes both.
     */
    fun showInfoPanel() {
        binding.infoLayout.visibility = View.VISIBLE
        binding.playerInfoView?.isSelected = true
    }

    fun hideInfoPanel() {
        binding.infoLayout.visibility = View.GONE
        binding.playerInfoView?.isSelected = false
    }

    /**
     * Shows the details root and marks detailsView selected. Both are nullable in the binding.
     */
    fun showDetailsView() {
        binding.detailsRootView?.visibility = View.VISIBLE
        binding.detailsView?.isSelected = true
    }

    fun hideDetailsView() {
        binding.detailsRootView?.visibility = View.GONE
        binding.detailsView?.isSelected = false
    }

    enum class DialogMode {
        AUDIO,
        SUBTITLE,
        VIDEO
    }

    /**
     * NONE is the starting value and gives an empty, unmoved label in animateSkipLabel.
     */
    enum class SkipDirection {
        REWIND,
        FAST_FORWARD,
        NONE
    }

    companion object
}
