/*
 * Derives an id and a type for LocaleEntry items; other subclasses throw.
 */
package com.wb.wbfyc.domain.settings.locale

import localelist.LocaleEntry

abstract class LocaleItem {

  /**
   * Entries with equal locales share one id.
   */
  fun stableId(): Int = when (this) {
    is LocaleEntry -> locale.hashCode()
    else -> throw NoWhenBranchMatchedException()
  }

  fun itemType(): LocaleItemType = when (this) {
    is LocaleEntry -> LocaleItemType.ITEM
    else -> throw NoWhenBranchMatchedException()
  }

  enum class LocaleItemType {
    ITEM,
  }
}
