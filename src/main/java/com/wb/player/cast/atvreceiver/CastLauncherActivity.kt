package com.wb.player.cast.atvreceiver

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import res.Drawables
import res.Ids
import res.Layouts

class CastLauncherActivity: AppCompatActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.castLauncher)
        // The safe call means a layout without logoView just shows no logo instead of crashing.
        findViewById<ImageView?>(Ids.logoView)?.setImageResource(Drawables.logo)
    }
}
