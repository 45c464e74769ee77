/*
 * Shows event nominations as styled text rows in a RecyclerView. onCreateViewHolder builds a plain
 * TextView for each row. onBindViewHolder passes each nomination's displayValue and displayType to
 * the holder, which sets gold 16sp regular text and then adjusts it by displayType.
 */
package com.wb.wbfyc.domain.title.movie.info

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.wb.brainiac.R as ResourceIds
import com.wb.brainiac.model.EventNomination
import com.wb.wbfyc.extensions.ifNotNull
import com.wb.wbfyc.R
import com.wb.wbfyc.extensions.ifNotNull

class MoviesNominationAdapter(private val nominations: List<EventNomination>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var context: Context

    override fun getItemCount() = nominations.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // bind takes non-null Strings; if this block does not run, the recycled TextView keeps the
        // text and style it last showed.
        ifNotNull(nominations[position].displayValue, nominations[position].displayType) { displayValue, displayType ->
            (holder as MoviesNominationViewHolder).bind(displayValue, displayType)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        context = parent.context
        // viewType is ignored, so every row gets this holder type, which the cast in
        // onBindViewHolder relies on.
        return MoviesNominationViewHolder(TextView(parent.context))
    }

    inner class MoviesNominationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(displayValue: String, displayType: String) {
            (itemView as TextView).apply {
                // The defaults are set again on every bind because holders are reused, so a row
                // that was Unstyled white turns gold again here.
                text = displayValue
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                setTextColor(ContextCompat.getColor(context, R.color.goldenDark))
                typeface = ResourcesCompat.getFont(context,
                    ResourceIds.font.proximanova_regular)

                // Matching is exact and case-sensitive, and any other displayType keeps the
                // defaults above.
                when(displayType) {
                    "Unstyled" -> {
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    "Spacer" -> {
                        // The row stays in the list but shows no text.
                        text = ""
                    }
                    "Sub-Header" -> {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }
                    "Header" -> {
                        // Only the font changes here; the gold color and 16sp size stay.
                        typeface = ResourcesCompat.getFont(context,
                            ResourceIds.font.proximanova_semibold)
                    }
                }
            }
        }
    }
}
