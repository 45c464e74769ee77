package resources

import com.wb.wbfyc.R

object Strings {
    val articleFallbackContent = R.string.articleFallbackContent
    val cancel = R.string.cancel
    val faqTitle = R.string.faqTitle
    val locale_title = R.string.locale_title
    val logoutMessage = R.string.logoutMessage
    val logoutTitle = R.string.logoutTitle
    val privacySettingsTitle = R.string.privacySettingsTitle
    val supportTitle = R.string.supportTitle
    val termsAlternate = R.string.termsAlternate
    val termsDefault = R.string.termsDefault
    val termsFooter = R.string.termsFooter
}
