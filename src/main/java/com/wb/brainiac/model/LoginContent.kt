/*
 * Moshi model of file metadata: name, size, modified date and URL, all kept as optional strings.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

class LoginContent(
    @Json(name = "fileName")
    val fileName: String? = null,

    @Json(name = "fileSize")
    val fileSize: String? = null,

    @Json(name = "lastModifiedDate")
    val lastModifiedDate: String? = null,

    @Json(name = "url")
    val url: String? = null
)
