package com.wb.extension

import java.util.Locale

/**
 * The locale as an IETF BCP 47 language tag, e.g. "es-419".
 */
val Locale.bcp47Tag: String
    get() = toLanguageTag()
