/*
 * Pairs a locale with its selected flag as one list row. Equality and hash use both fields, so the
 * adapter's diff sees a change in selection as changed content.
 */
package localelist

import java.util.Locale

internal class LocaleItem(
  val locale: Locale,
  val selected: Boolean
) : com.wb.wbfyc.domain.settings.locale.LocaleItem() {
  override fun equals(other: Any?): Boolean {
    return when {
      this === other -> true
      other !is LocaleItem -> false
      locale != other.locale -> false
      selected != other.selected -> false
      else -> true
    }
  }

  override fun hashCode(): Int {
    var result = locale.hashCode()
    // A selected row adds 1 after the multiply by 31, so the same locale selected and unselected
    // hash one apart.
    result = 31 * result + (if (selected) 1 else 0)
    return result
  }

  override fun toString(): String = "Item(locale=$locale, selected=$selected)"
}
