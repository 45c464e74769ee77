/*
 * Renders HTML in the TextView with clickable links, showing a placeholder for each image until it
 * downloads.
 */
package app.ext

import android.graphics.drawable.Drawable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.wb.wbfyc.R

fun TextView.setHtmlText(htmlText: String) {
    movementMethod = LinkMovementMethod.getInstance()
    val placeholder: Drawable = resources.getDrawable(R.drawable.ic_laucher_foreground1)
    // Reassigning the current text makes the view lay out again using the loaded bitmap's bounds.
    val refresher = { text = text; Unit }
    text = Html.fromHtml(htmlText, DrawableImageGetter(placeholder, refresher), null)
}
