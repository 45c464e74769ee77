/*
 * Customizes the Cast expanded controller screen. It wires two button slots to 30-second seek
 * controls, turns the first slot into a disconnect button and adds a route menu.
 */
package com.wb.player.cast

import android.os.Bundle
import android.view.Menu
import com.wb.player.cast.dialog.BasicMediaRouteDialogFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.wb.player.R

class ExpandedControlsActivity : ExpandedControllerActivity() {

    companion object { }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Slots are indexed from zero: slot 0 disconnects, slot 1 rewinds and slot 2 forwards.
        val forwardButton = getButtonImageViewAt(2)
        val rewindButton = getButtonImageViewAt(1)

        uiMediaController.bindViewToRewind(rewindButton, 30000)
        uiMediaController.bindViewToForward(forwardButton, 30000)

        //This line for customized drawable of the button
        val disconnectButton = getButtonImageViewAt(0)
        disconnectButton.setImageResource(R.drawable.ic_cast_disconnect)

        // Passing true also stops casting on the receiver, not only the local session.
        disconnectButton.setOnClickListener { CastContext.getSharedInstance(this).sessionManager.endCurrentSession(true) }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        BasicMediaRouteDialogFactory.init(applicationContext, menu)
        return true
    }

    /**
     * Overrides the base handler without calling super and clears the immersive flag on every
     * focus change.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) = setImmersive(false)
}
