/*
 * Holds the inflated talent placeholder row for a RecyclerView. The companion's create inflates
 * the layout into the given parent without attaching it, so the RecyclerView attaches the row
 * itself.
 */
package com.wb.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.wb.brainiac.R

import java.util.Objects

import android.view.LayoutInflater

internal class TalentPlaceholderViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

    companion object {
        /**
         * requireNonNull throws at once rather than passing a null view to the holder.
         */
        fun create(parent: ViewGroup) =
            TalentPlaceholderViewHolder(
                Objects.requireNonNull(
                    LayoutInflater.from(parent.context)
                        .inflate(
                            R.layout.item_title_episodes_synopsis_talentplaceholder,
                            parent,
                            false
                        )
                )
            )
    }
}
