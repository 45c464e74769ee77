/*
 * Moshi qualifier marking color ints that ColorAdapter handles as hex strings.
 */
package com.wb.json

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
internal annotation class HexColor
