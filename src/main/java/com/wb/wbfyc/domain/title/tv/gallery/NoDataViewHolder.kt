/*
 * Holds the row view inflated from item_gallerys_nodata; create inflates against the parent for
 * layout params without attaching, as RecyclerView attaches rows itself.
 */
package com.wb.wbfyc.domain.title.tv.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.wbfyc.R

class NoDataViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gallerys_nodata, parent, false)
            return NoDataViewHolder(view)
        }
    }

}
