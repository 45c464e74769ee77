/*
 * Holds the inflated no-data row. The adapter binds nothing into it. create inflates without
 * attaching to the parent, so RecyclerView can add the view itself.
 */
package extras2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder constructor(
        containerView: View
) : RecyclerView.ViewHolder(containerView) {
    val viewCache = mutableMapOf<Int, View>()

    companion object Factory {
        fun create(parent: ViewGroup): NoDataViewHolder = NoDataViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_tv_title_extra_nodata, parent, false))
    }
}
