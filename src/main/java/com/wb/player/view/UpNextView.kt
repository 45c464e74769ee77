package com.wb.player.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import l3.h_2
import res.Colors
import res.Drawables
import res.Ids
import res.Layouts

class UpNextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val viewCache = mutableMapOf<Int, View?>()

    init {
        inflate(context, Layouts.upNextView, this)

        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, Colors.upNextBackground))
        // Replaces the colour set just above, so this drawable is what shows.
        background = ContextCompat.getDrawable(context, Drawables.upNextBackground)
        isFocusable = true
    }

    /**
     * Replaces any earlier click listener, so only the latest callback runs.
     */
    fun setOnForceNextListener(onForceNext: kotlin.jvm.functions.Function0<kotlin.Unit>) {
        setOnClickListener {
            onForceNext()
        }
    }

    /**
     * Counts as a placeholder until bind sets a non-empty title or episode.
     */
    fun isPlaceholder() = (findView(Ids.upNextTitle) as TextView).text.isNullOrEmpty() && (findView(Ids.upNextEpisode) as TextView).text.isNullOrEmpty()

    /**
     * Text is always set. The thumbnail load is skipped when the context is a finishing Activity.
     */
    fun bind(title: String, episode: String, thumbnailUrl: String) {
        (findView(Ids.upNextTitle) as TextView).text = title
        (findView(Ids.upNextEpisode) as TextView).text = episode

        //Load Thumbnail
        if (context is Activity) {
             (context as? Activity)?.let { activity ->
                 if (!activity.isFinishing){
                     loadThumbnail(thumbnailUrl)
                 }
             }
        } else {
            loadThumbnail(thumbnailUrl)
        }
    }

    private fun loadThumbnail(thumbnailUrl: String) {
        Glide.with(context)
            .load(thumbnailUrl)
            .apply(h_2().d())
            .into(findView(Ids.upNextThumbnail) as ImageView)
    }

    /**
     * Found views are cached by id. An id that finds nothing is searched again on every call.
     */
    fun findView(id: Int): View? {
        return viewCache.getOrElse(id) {
            findViewById<View?>(id)?.also { viewCache[id] = it }
        }
    }
}
