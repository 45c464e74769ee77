package com.wb.analytics.json

import w8.d_2

/**
 * Tags the Int? values that ColorAdapter converts to and from hex strings.
 */
@d_2
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor
