/*
 * Holds a gallery row inflated from item_tv_title_gallery_itemplaceholder; create inflates against
 * the parent for layout params without attaching, leaving attachment to RecyclerView.
 */
package com.wb.wbfyc.domain.title.tv.gallery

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
