package titlefeature

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

class NoDataViewHolder (
    containerView: View,
) : RecyclerView.ViewHolder(containerView){

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    /**
     * Companion object for factory
     */
    companion object {

        /**
         * Inflates the no-data item layout into a new view holder
         */
        fun create(parent: ViewGroup): NoDataViewHolder {
            // Inflating against parent gives the view the parent's layout params. It passes false
            // because RecyclerView attaches the view itself.
            return NoDataViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_title_feature_nodata, parent, false))
        }
    }

}
