/*
 * Supplies a placeholder row, inflated from the empty item layout, which the locale adapter
 * returns for any view type it does not recognise.
 */
package localelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.wbfyc.R

internal class EmptyViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
  companion object {
    fun create(parent: ViewGroup): EmptyViewHolder {
      val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_empty, parent, false)
      return EmptyViewHolder(view)
    }
  }
}
