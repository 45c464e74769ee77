/*
 * Holds the inflated no-data layout, and nothing is bound to it. The factory inflates the row
 * against its parent without attaching it, since the RecyclerView adds the view itself.
 */
package extras

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder (containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    companion object FACTORY {
        fun create(parent: ViewGroup): NoDataViewHolder =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tv_title_extra_nodata, parent, false).let {
                    NoDataViewHolder(
                        containerView = it,
                    )
                }
    }

}
