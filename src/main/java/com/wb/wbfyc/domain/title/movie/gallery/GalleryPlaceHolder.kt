/*
 * Inflates the gallery placeholder layout into a holder the adapter shows while the asset list is
 * empty; it has nothing to bind, so creating it is its only job.
 */
package com.wb.wbfyc.domain.title.movie.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class GalleryPlaceHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    companion object {
        fun create(parent: ViewGroup): GalleryPlaceHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_gallery_itemplaceholder, parent, false)
            return GalleryPlaceHolder(view)
        }
    }
}
