/*
 * One locale row, with whether it is the selected one.
 */
package com.wb.wbfyc.domain.settings.locale

import java.util.Locale

data class Item(val locale: Locale, val selected: Boolean) : LocaleListAdapterItem()
