/*
 * Collects string resource identifiers from R under one object, so code refers to them as Strings
 * properties. Each value is the Int identifier, not the text, so it must be resolved through a
 * Context or Resources call before it is shown. Property names repeat the resource names exactly,
 * so renaming a resource means renaming its property too.
 */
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
    /**
     * These upper-case names mirror resources whose own names are upper case; CANCEL and OK are
     * separate identifiers from cancel and dialogOk.
     */
    val CACHE_CLEARED_MESSAGE = R.string.CACHE_CLEARED_MESSAGE
    val CANCEL = R.string.CANCEL
    val CLEAR_CACHE_CONFIRM = R.string.CLEAR_CACHE_CONFIRM
    val CLEAR_CACHE_MESSAGE = R.string.CLEAR_CACHE_MESSAGE
    val OK = R.string.OK
    val dialogMessage = R.string.dialogMessage
    val dialogOk = R.string.dialogOk
    val dialogTitle = R.string.dialogTitle
    val eventsTitle = R.string.eventsTitle
    val logout = R.string.logout
    val logout_message = R.string.logout_message
    val logout_message_offline = R.string.logout_message_offline
    val logout_message_offline_with_downloads = R.string.logout_message_offline_with_downloads
    val logout_message_online = R.string.logout_message_online
    val logout_message_online_with_downloads = R.string.logout_message_online_with_downloads
    val publishingScreensTitle = R.string.publishingScreensTitle
    val termsHeader = R.string.termsHeader
    val termsHeaderForCode = R.string.termsHeaderForCode
}
