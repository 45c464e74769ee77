package app.ext

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.wb.wbfyc.R

/** @return true if the phone has active wifi or data connection */
fun Context.isNetworkConnected(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected ?: false

/** @return true if the phone has active wifi connection */
fun Context.isWifiConnected(): Boolean =
    ContextCompat.getSystemService(this, ConnectivityManager::class.java)?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI

/** Open a url into a web browser */
fun Context.openUrl(@StringRes urlResId: Int) {
    // The URL comes from a string resource. startActivity throws ActivityNotFoundException if no
    // app handles ACTION_VIEW.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlResId))))
}

/** Show an indefinite generic error snackbar */
fun Context.showErrorSnackbar(view: View) {
    // LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed or replaced.
    Snackbar.make(view, R.string.errorUnknown, Snackbar.LENGTH_INDEFINITE)
        .withBackgroundColor(ContextCompat.getColor(this, R.color.errorFatal))
        .S()
}
