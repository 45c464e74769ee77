package com.wb.player.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.forEach
import com.wb.brainiac.R
import com.wb.player.databinding.SheetPlayerSettingsBinding
import com.wb.extension.dpToPx
import com.wb.player.view.WBPlayerView.DialogMode
import com.wb.view.AbstractDialog

/**
 * Dialog for displaying and managing player settings (audio, subtitles, video quality).
 *
 * @property context The context for the dialog
 * @property listener Callback for settings interactions
 * @property binding View binding for the settings layout
 */
class PlayerSettingsDialog(
    private var context: Context,
    private var listener: PlayerSettingsCallback,
    private val binding: SheetPlayerSettingsBinding = SheetPlayerSettingsBinding.inflate(
        LayoutInflater.from(context)
    )
) : AbstractDialog(context, binding, { notifySettingsDismissed(listener) }) {

    // These layout values are read by AbstractDialog's init, before this class's initializers
    // run, so they are getters rather than stored values.
    override val horizontalPadding get() = 16

    override val topPadding get() = 16

    override val bottomPadding get() = 32

    // This is a color resource ID, not a resolved color int.
    override val scrollBackgroundColor: Int get() = R.color.dark_quarter

    /**
     * Sets the dialog mode to show only specific settings section.
     *
     * @param mode The mode to display (AUDIO, SUBTITLE, or VIDEO)
     * @return This dialog for method chaining
     */
    fun setMode(mode: WBPlayerView.DialogMode): PlayerSettingsDialog {
        // Shows only the chosen mode's label and radio group and hides every other direct child of
        // optionsViewGroup. setup resets each label from whether its list is empty, so calling
        // setup afterwards can show labels again.
        when (mode) {
            WBPlayerView.DialogMode.AUDIO -> {
                binding.optionsViewGroup.forEach {
                    it.visibility =
                        if (it == binding.audioLabel || it == binding.radioGroupAudio) View.VISIBLE else View.GONE
                }
            }

            WBPlayerView.DialogMode.SUBTITLE -> {
                binding.optionsViewGroup.forEach {
                    it.visibility =
                        if (it == binding.subtitleLabel || it == binding.radioGroupCaptions) View.VISIBLE else View.GONE
                }
            }

            WBPlayerView.DialogMode.VIDEO -> {
                binding.optionsViewGroup.forEach {
                    it.visibility =
                        if (it == binding.videoQualityLabel || it == binding.radioGroupQuality) View.VISIBLE else View.GONE
                }
            }
        }
        return this
    }

    /**
     * Sets up the dialog with initial selections and available options.
     *
     * @param selectedAudio Index of currently selected audio
     * @param selectedSubtitle Index of currently selected subtitle
     * @param selectedVideoQuality Index of currently selected video quality
     * @param audios List of available audio options
     * @param subtitles List of available subtitle options
     * @param videoQualities List of available video quality options
     * @return This dialog for method chaining
     */
    fun setup(
        selectedAudio: Int,
        selectedSubtitle: Int,
        selectedVideoQuality: Int,
        audios: List<String>,
        subtitles: List<String>,
        videoQualities: List<String>
    ): PlayerSettingsDialog {
        // Each group is filled in a posted runnable. Its buttons, initial check and selection
        // listener appear only after this returns.
        setupRadioGroup(
            DialogMode.AUDIO,
            binding.radioGroupAudio,
            audios,
            selectedAudio
        )
        setupRadioGroup(
            DialogMode.SUBTITLE,
            binding.radioGroupCaptions,
            subtitles,
            selectedSubtitle
        )
        setupRadioGroup(
            DialogMode.VIDEO,
            binding.radioGroupQuality,
            videoQualities,
            selectedVideoQuality
        )
        binding.settingsDone.setOnClickListener { dismissDialogOnClick(this, it) }
        // Reports each info toggle at once; unlike an option pick, it does not close the dialog.
        binding.radioGroupInfo.setOnCheckedChangeListener { _, isChecked ->
            listener.handleSettingsInfoSelection(isChecked)
        }
        return this
    }

    private fun setupRadioGroup(
        mode: DialogMode,
        radioGroup: RadioGroup,
        options: List<String>,
        selectedIndex: Int
    ) {
        when (mode) {
            DialogMode.AUDIO -> binding.audioLabel.visibility =
                if (options.isNotEmpty()) View.VISIBLE else View.GONE

            DialogMode.SUBTITLE -> binding.subtitleLabel.visibility =
                if (options.isNotEmpty()) View.VISIBLE else View.GONE

            DialogMode.VIDEO -> binding.videoQualityLabel.visibility =
                if (options.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Posting defers the adding until the group's queued message runs. Buttons are never
        // removed, so calling setup twice appends a second copy of every option.
        radioGroup.post { addRadioOptions(options, radioGroup, selectedIndex, this, mode) }
    }

    private fun createRadioButton(text: String) = RadioButton(context, null).apply {
        this.text = text
        buttonTintList = getRadioButtonColor()
        typeface = ResourcesCompat.getFont(context, R.font.inter_regular)
        // Drops the default minimum height so the 4 dp margins set the spacing.
        minimumHeight = 0
        setTextColor(context.getColor(com.wb.player.R.color.light_full))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(8.dpToPx(context), 0, 8.dpToPx(context), 0)
    }

    private fun createRadioLayoutParams(): ConstraintLayout.LayoutParams {
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            4.dpToPx(context),
            0,
            4.dpToPx(context)
        )
        return layoutParams
    }

    // The first matching state wins: disabled buttons tint black and enabled ones
    // primaryPlayerColor. The negated attribute means "not enabled".
    private fun getRadioButtonColor(): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(
                Color.BLACK,
                context.getColor(com.wb.player.R.color.primaryPlayerColor)
            )
        )
    }

    private companion object {

        fun addRadioOptions(
            options: List<String>,
            radioGroup: RadioGroup,
            checkedItem: Int,
            dialog: PlayerSettingsDialog,
            mode: DialogMode
        ) {
            options.forEach {
                radioGroup.addView(
                    dialog.createRadioButton(it),
                    dialog.createRadioLayoutParams()
                )
            }
            // RadioGroup assigns generated IDs to children added without one, and this lookup
            // relies on that. An index outside the options gives null and id 0, so no button is
            // checked.
            radioGroup.check(radioGroup.getChildAt(checkedItem)?.id ?: 0)
            // Registered after the initial check, so the preselection neither reports nor
            // dismisses.
            radioGroup.setOnCheckedChangeListener { group, i ->
                dialog.listener.handleSettingsSelection(mode, group, i)
                // Every pick closes the dialog right after the listener is told.
                dialog.dialog.dismiss()
            }
        }

        /**
         * Called from the lambda in the superclass constructor call, where the instance is not yet
         * usable, so the listener is passed in rather than read from a property.
         */
        fun notifySettingsDismissed(listener: PlayerSettingsCallback) {
            listener.onSettingsDismissed()
        }

        fun dismissDialogOnClick(
            dialog: PlayerSettingsDialog,
            view: View
        ) {
            dialog.dialog.dismiss()
        }
    }
}
