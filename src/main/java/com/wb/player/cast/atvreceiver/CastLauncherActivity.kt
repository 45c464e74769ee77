/*
 * Shows the cast launcher layout and sets the medium logo on the logo view; the safe call skips
 * this when the layout has no such view.
 */
package com.wb.player.cast.atvreceiver

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.wb.player.R

class CastLauncherActivity: AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cast_launcher)
        findViewById<ImageView?>(R.id.logoView)?.setImageResource(R.drawable.im_logo_medium)
    }
}
