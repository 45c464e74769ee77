/*
 * Exposes four string resource identifiers from R as properties of one object.
 */
package res

import com.wb.wbfyc.R

object Strings {
    val sideloadTitle = R.string.sideloadTitle
    val sideloadMessage = R.string.sideloadMessage
    val openStore = R.string.openStore
    val closeApp = R.string.closeApp
}
