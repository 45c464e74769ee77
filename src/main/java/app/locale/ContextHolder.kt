package app.locale

import android.content.Context

/**
 * The application context that locale changes are applied to.
 */
class ContextHolder(val context: Context)
