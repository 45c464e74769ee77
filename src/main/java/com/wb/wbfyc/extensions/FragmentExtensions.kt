package com.wb.wbfyc.extensions

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Show a long toast. If a string resource was available, put that String instead.
 *
 * @param text Text to show
 */
fun Fragment.longToast(text: String) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show()
}

/**
 * Show a short toast. If a string resource was available, put that String instead.
 *
 * @param text Text to show
 */
fun Fragment.shortToast(text: String) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
}

/**
 * Hide the soft keyboard
 */
fun Fragment.hideSoftKeyboard() {
    // No-op when the fragment has no activity or no view has focus.
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    val view = activity?.currentFocus
    if (view != null && inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

/**
 * Show the soft keyboard
 */
fun Fragment.showSoftKeyboard() {
    // Acts only on the currently focused view, and does nothing if none has focus.
    val inputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
    val view = activity?.currentFocus
    if (view != null && inputMethodManager != null) {
        inputMethodManager.showSoftInput(view, 0)
    }
}

/**
 * Show a long toast
 */
fun Fragment.longToast(@StringRes resId: Int) {
    // getString needs the fragment to be attached and throws otherwise.
    Toast.makeText(context, getString(resId), Toast.LENGTH_LONG).show()
}

/**
 * Show a short toast
 */
fun Fragment.shortToast(@StringRes resId: Int) {
    // getString needs the fragment to be attached and throws otherwise.
    Toast.makeText(context, getString(resId), Toast.LENGTH_SHORT).show()
}
