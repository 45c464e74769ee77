/*
 * Runtime-retained Moshi qualifier that routes annotated Int? values through ColorAdapter's hex
 * conversion.
 */
package com.wb.analytics.json

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HexColor
