package com.wb.player.view

import android.widget.RadioGroup

/**
 * Callback interface for player settings interactions.
 * Provides methods for handling settings selections, dismissals, and info changes.
 */
interface PlayerSettingsCallback {

    /**
     * Called when a setting option is selected.
     *
     * @param mode The dialog mode indicating which setting type was changed
     * @param group The radio group containing the selection
     * @param checkedId The resource ID of the selected radio button
     */
    fun handleSettingsSelection(
        mode: WBPlayerView.DialogMode,
        group: RadioGroup,
        checkedId: Int
    )

    /**
     * Called when settings info checkbox state changes.
     *
     * @param checked True if the info checkbox is checked, false otherwise
     */
    fun handleSettingsInfoSelection(checked: Boolean)

    /**
     * Called when the settings dialog is dismissed.
     */
    fun onSettingsDismissed()
}
