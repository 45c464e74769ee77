/*
 * Gathers string resource identifiers from R under one object, so callers read them as
 * CommonStrings properties instead of through R directly.
 */
package common

import com.wb.wbfyc.R

object CommonStrings {
    val emptyInputMessage = R.string.emptyInputMessage
    val errorTitle = R.string.errorTitle
    val fycUrl = R.string.fycUrl
    val help = R.string.help
    val infoLinksFormat = R.string.infoLinksFormat
    val okButton = R.string.okButton
    val privacyPolicy = R.string.privacyPolicy
    val rangeErrorMessage = R.string.rangeErrorMessage
    val termsOfUse = R.string.termsOfUse
}
