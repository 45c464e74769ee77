/*
 * The television details panel is built in code as a vertical stack: poster, info text, genre text
 * and the start-over button. setData fills the poster and the info text and binds the button.
 * setMoreInfo fills the genre text on its own, so that text stays blank until it is called.
 */
package com.wb.player.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.wb.brainiac.model.Genre
import com.wb.brainiac.model.Title
import com.wb.player.R

/**
 * The television details panel of the player: poster, parent title, runtime and genres of the
 * title playing, and a button that starts it over.
 */
class PlayerDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val poster = ImageView(context)
    private val info = TextView(context)
    private val genres = TextView(context)
    private val startOver = Button(context)

    init {
        orientation = VERTICAL
        addView(poster, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(info)
        addView(genres)
        startOver.setText(R.string.button_start_over)
        addView(startOver)
    }

    fun setData(imageUrl: String, durationSeconds: Double?, parentTitle: String?, title: Title?, onStartOver: () -> Unit) {
        Glide.with(context).load(imageUrl).into(poster)
        // A null duration counts as 0. Minutes are truncated, so 5430.0 s gives 90 min.
        val minutes = ((durationSeconds ?: 0.0) / 60).toInt()
        // A null parent title or display name drops its line. The runtime line is always present.
        info.text = listOfNotNull(parentTitle, title?.displayName, "$minutes min").joinToString("\n")
        startOver.setOnClickListener { onStartOver() }
    }

    fun setMoreInfo(genreList: List<Genre>) {
        // Genres with a null name are skipped, and an empty list leaves the text empty.
        genres.text = genreList.mapNotNull { it.name }.joinToString(", ")
    }
}
