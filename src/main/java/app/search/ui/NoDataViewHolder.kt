/*
 * Holds an inflated empty-state row that has nothing to bind. create inflates
 * item_title_watch_nodata without attaching it to the parent. LoadingViewHolder.create builds this
 * same class around the loading layout.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder(
        containerView: View
) : RecyclerView.ViewHolder(containerView) {

    private val `_$_findViewCache` = mutableMapOf<Int, View>()
    companion object {
        fun create(parent: ViewGroup) = NoDataViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_watch_nodata, parent, false))
    }

}
