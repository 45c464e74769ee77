package com.wb.wbfyc.extensions

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.wb.wbfyc.R

/**
 * Show an html text with images loaded from an url
 * @receiver TextView
 * @param htmlText html string
 */
fun TextView.setHtmlTextWithImages(htmlText: String) {
    movementMethod = LinkMovementMethod.getInstance()
    // Reassigning the text to itself re-renders it after an image has loaded.
    val imageGetter = ImageGetter(resources.getDrawable(R.drawable.ic_laucher_foreground1), { text = text })
    text = Html.fromHtml(htmlText,
            imageGetter,
            null)
}
