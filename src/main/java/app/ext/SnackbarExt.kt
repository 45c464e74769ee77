package app.ext

import androidx.annotation.ColorInt
import com.google.android.material.snackbar.Snackbar

/** Override for the given snackbar's background */
fun Snackbar.withBackgroundColor(@ColorInt color: Int): Snackbar {
    this.F().setBackgroundColor(color)
    // The same snackbar is returned for chaining.
    return this
}
