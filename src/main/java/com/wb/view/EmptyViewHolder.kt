/*
 * Provides a RecyclerView holder with no bindings, built from the item_empty layout. create
 * inflates it against the parent without attaching it, and requireNonNull turns a null result into
 * an exception.
 */
package com.wb.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R
import java.util.Objects

class EmptyViewHolder(containerView: View): RecyclerView.ViewHolder(containerView) {

    companion object {
        fun create(parent: ViewGroup): EmptyViewHolder =
            EmptyViewHolder(
                Objects.requireNonNull(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_empty, parent, false)
                ),
            )
    }
}
