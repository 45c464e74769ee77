/*
 * Orders locales by comparing their language tags as strings; the adapter uses it to sort every
 * row after English.
 */
package localelist

import java.util.Comparator
import java.util.Locale
import app.locale.LocaleUtils

class LocaleComparator : Comparator<Locale> {
  override fun compare(o1: Locale, o2: Locale): Int {
    return compareValues(LocaleUtils.toLanguageTag(o1), LocaleUtils.toLanguageTag(o2))
  }
}
