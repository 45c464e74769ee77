/*
 * Holds the inflated no-search-results row, which has nothing to bind. create inflates
 * item_settings_faq_no_searcheddata into a view that is not yet attached to the parent, as
 * RecyclerView requires.
 */
package app.search.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoSearchedDataViewHolder(
        containerView: View
) : RecyclerView.ViewHolder(containerView) {

    private val `_$_findViewCache` = mutableMapOf<Int, View>()
    companion object {
        fun create(parent: ViewGroup) = NoSearchedDataViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_faq_no_searcheddata, parent, false))
    }

}
