/*
 * Supplies a RecyclerView holder for the no-data row that binds nothing; create inflates
 * item_gallerys_nodata without attaching it to the parent, because RecyclerView attaches holder
 * views itself.
 */
package gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer

class NoDataViewHolder(
         override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gallerys_nodata, parent, false)

            return NoDataViewHolder(itemView)
        }
    }
}
