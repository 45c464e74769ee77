/*
 * Seek bar that skips the base key handling, so directional presses never move its thumb.
 */
package com.wb.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatSeekBar

class WbSeekBar(
    context: Context,
    attrs: AttributeSet?
) : AppCompatSeekBar(context, attrs) {

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            return true;
        }
        // Right is consumed like left; any other key reports unhandled and passes on.
        return keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
    }
}
