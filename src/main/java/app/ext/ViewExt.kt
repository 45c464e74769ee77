package app.ext

import android.view.View
import android.view.inputmethod.InputMethodManager

/** Disables the view for 500 ms so that repeated clicks are ignored */
fun View.blockDoubleClick() {
    this.isClickable = false
    this.isEnabled = false
    // The runnable runs on this view after 500 ms and restores both flags.
    this.postDelayed({
        this.isClickable = true
        this.isEnabled = true
    }, 500)
}

fun View.hideKeyboard() {
    val imm: InputMethodManager? = context?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // This only hides input shown for this view's window.
    imm?.hideSoftInputFromWindow(this.windowToken, 0)
}
