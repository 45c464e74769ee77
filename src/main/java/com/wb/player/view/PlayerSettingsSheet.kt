/*
 * Bottom sheet that shows audio, subtitle and video quality choices as radio buttons. The buttons
 * are built when the view is created, from option lists and selected indices that newInstance
 * stores in the arguments. Each choice goes to the listener passed to setListener, and the chosen
 * index is written back into the arguments, so a rebuilt view checks that option again. The info
 * toggle and dismissal also go to the listener, while the Done button only dismisses the sheet.
 */
package com.wb.player.view

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.wb.brainiac.R
import com.wb.player.databinding.SheetPlayerSettingsBinding
import com.wb.extension.dpToPx
import com.wb.player.view.WBPlayerView.DialogMode
import com.wb.view.AbstractBottomSheet

internal class PlayerSettingsSheet : AbstractBottomSheet() {

    /**
     * Cast of the base class's _binding; it is read only after super.onCreateView, inside
     * onCreateView and the setup it calls.
     */
    private val sheetBinding get() = (_binding as SheetPlayerSettingsBinding)
    /**
     * Stays null until setListener is called; every use goes through ?., so events raised before
     * then are dropped.
     */
    private var listener: PlayerSettingsCallback? = null

    override val backgroundColor = com.wb.player.R.color.light_twentieth

    override fun getBinding(): ViewBinding {
        return SheetPlayerSettingsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by super is discarded; sheetBinding.root is returned instead.
        super.onCreateView(inflater, container, savedInstanceState)
        setupRadioGroup(
            DialogMode.AUDIO,
            sheetBinding.radioGroupAudio,
            AUDIO_KEY,
            SELECTED_AUDIO_KEY
        )
        setupRadioGroup(
            DialogMode.SUBTITLE,
            sheetBinding.radioGroupCaptions,
            SUBTITLE_KEY,
            SELECTED_SUBTITLE_KEY
        )
        setupRadioGroup(
            DialogMode.VIDEO,
            sheetBinding.radioGroupQuality,
            VIDEO_QUALITY_KEY,
            SELECTED_VIDEO_QUALITY_KEY
        )
        // Done only dismisses the sheet; the listener is told in onDismiss.
        sheetBinding.settingsDone.setOnClickListener { dismissSheetOnClick(this, it) }
        sheetBinding.radioGroupInfo.setOnCheckedChangeListener { _, isChecked ->
            listener?.handleSettingsInfoSelection(isChecked)
        }
        return sheetBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onSettingsDismissed()
    }

    /**
     * Call this before events are expected. The reference is not stored in the arguments, so a
     * fragment the system recreates has no listener until this is called again.
     */
    fun setListener(sheetListener: PlayerSettingsCallback) {
        listener = sheetListener
    }

    private fun setupRadioGroup(
        mode: DialogMode,
        radioGroup: RadioGroup,
        itemsKey: String,
        checkedItemKey: String
    ) {
        // A missing key or missing arguments gives an empty list, which hides the label and adds
        // no buttons.
        val items = arguments?.getStringArrayList(itemsKey) ?: emptyList()
        // getInt returns 0 for a missing key, so the first option is checked by default.
        val checkedItem = arguments?.getInt(checkedItemKey) ?: 0
        when (mode) {
            DialogMode.AUDIO -> sheetBinding.audioLabel.visibility =
                if (items.isNotEmpty()) View.VISIBLE else View.GONE

            DialogMode.SUBTITLE -> sheetBinding.subtitleLabel.visibility =
                if (items.isNotEmpty()) View.VISIBLE else View.GONE

            DialogMode.VIDEO -> sheetBinding.videoQualityLabel.visibility =
                if (items.isNotEmpty()) View.VISIBLE else View.GONE
        }
        // Buttons are added in list order, so a child's index equals its list index, which both
        // the check below and the stored index rely on.
        items.forEach { radioGroup.addView(createRadioButton(it), createRadioLayoutParams()) }
        // RadioGroup gives generated ids to added children that have none. Checking before the
        // listener is attached keeps this initial selection from reaching the listener. Example:
        // checkedItem 1 with options [A, B] checks B.
        radioGroup.check(radioGroup.getChildAt(checkedItem)?.id ?: 0)
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            listener?.handleSettingsSelection(mode, group, checkedId)
            // Turns the checked id back into a position: choosing C from [A, B, C] stores 2, which
            // the next onCreateView reads as checkedItem.
            val selectedItemIndex =
                group.indexOfChild(group.findViewById<RadioButton>(checkedId))
            arguments?.putInt(checkedItemKey, selectedItemIndex)
        }
    }

    /**
     * Uses requireContext, so it must run only while the fragment is attached; minimumHeight 0
     * lets text and 8 dp side padding set the row size.
     */
    private fun createRadioButton(text: String) = RadioButton(requireContext(), null).apply {
        this.text = text
        buttonTintList = getRadioButtonColor()
        typeface = ResourcesCompat.getFont(requireContext(), R.font.inter_regular)
        minimumHeight = 0
        setTextColor(requireContext().getColor(com.wb.player.R.color.light_full))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        setPadding(
            8.dpToPx(requireContext()),
            0,
            8.dpToPx(requireContext()),
            0
        )
    }

    /**
     * Each row fills the group's width, with 4 dp of margin above and below.
     */
    private fun createRadioLayoutParams(): ConstraintLayout.LayoutParams {
        val layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            0,
            4.dpToPx(requireContext()),
            0,
            4.dpToPx(requireContext())
        )
        return layoutParams
    }

    /**
     * The first matching state wins: disabled buttons are tinted black and enabled ones use
     * primaryPlayerColor.
     */
    private fun getRadioButtonColor(): ColorStateList {
        return ColorStateList(
            arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)),
            intArrayOf(
                Color.BLACK,
                requireContext().getColor(com.wb.player.R.color.primaryPlayerColor)
            )
        )
    }

    companion object {

        private fun dismissSheetOnClick(sheet: PlayerSettingsSheet, view: View) {
            sheet.dismiss()
        }

        /**
         * Argument keys shared by newInstance and setupRadioGroup; each list key pairs with one
         * selected-index key.
         */
        private const val AUDIO_KEY = "audios"
        private const val SUBTITLE_KEY = "subtitles"
        private const val VIDEO_QUALITY_KEY = "videoQualities"
        private const val SELECTED_AUDIO_KEY = "selectedAudio"
        private const val SELECTED_SUBTITLE_KEY = "selectedSubtitle"
        private const val SELECTED_VIDEO_QUALITY_KEY = "selectedVideoQuality"

        /**
         * Copies the lists into ArrayLists for the Bundle and stores the indices as ints. A sheet
         * created without these arguments shows no options.
         */
        fun newInstance(
            audios: List<String>,
            subtitles: List<String>,
            videoQualities: List<String>,
            selectedAudio: Int,
            selectedSubtitle: Int,
            selectedVideoQuality: Int
        ) = PlayerSettingsSheet().apply {
            val bundle = Bundle()
            bundle.putStringArrayList(AUDIO_KEY, ArrayList(audios))
            bundle.putStringArrayList(SUBTITLE_KEY, ArrayList(subtitles))
            bundle.putStringArrayList(VIDEO_QUALITY_KEY, ArrayList(videoQualities))
            bundle.putInt(SELECTED_AUDIO_KEY, selectedAudio)
            bundle.putInt(SELECTED_SUBTITLE_KEY, selectedSubtitle)
            bundle.putInt(SELECTED_VIDEO_QUALITY_KEY, selectedVideoQuality)
            arguments = bundle
        }
    }
}
