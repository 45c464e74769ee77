/*
 * Exposes three string resource identifiers from R, keeping their snake_case resource names.
 */
package resources

import com.wb.wbfyc.R

object StringRes {
    val download_not_available = R.string.download_not_available
    val license_updated = R.string.license_updated
    val renewing_license = R.string.renewing_license
}
