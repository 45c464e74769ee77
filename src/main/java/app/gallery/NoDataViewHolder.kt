/*
 * Holds the inflated no-data row; it binds nothing, so the layout alone decides how the row looks.
 * create inflates it against parent without attaching it, leaving RecyclerView to add it.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R
import kotlinx.android.extensions.LayoutContainer

class NoDataViewHolder(
    override val containerView: View,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    companion object {
        fun create(parent: ViewGroup): NoDataViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.item_gallerys_nodata, parent, false)

            return NoDataViewHolder(view)
        }
    }
}
