/*
 * Hides the soft keyboard from the activity's focused view, and does nothing if the fragment has
 * no activity or no view has focus.
 */
package app.ext

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment

fun Fragment.hideKeyboard() {
    val imm: InputMethodManager? = activity?.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
    val currentFocusedView: View? = activity?.currentFocus
    if (currentFocusedView != null) {
        imm?.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
    }
}
