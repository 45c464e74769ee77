package app.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

/**
 * Holds only create, which returns a NoDataViewHolder inflated with the loading layout.
 */
class LoadingViewHolder protected constructor() : RecyclerView.ViewHolder(null!!) {

    companion object {
        // The loading row reuses the no-data holder with the loading layout
        fun create(parent: ViewGroup) = NoDataViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_settings_faq_loading, parent, false))
    }

}
