/*
 * Forwards each locale it receives to LocaleFragment.callback's localeChange, doing nothing while
 * callback is null.
 */
package com.wb.wbfyc.domain.settings.locale

import java.util.Locale

internal object LocaleChangeForwarder : (Locale) -> Unit {
  override fun invoke(locale: Locale) {
    dispatchLocale(locale)
  }

  private fun dispatchLocale(locale: Locale) {
    LocaleFragment.callback?.localeChange(locale)
  }
}
