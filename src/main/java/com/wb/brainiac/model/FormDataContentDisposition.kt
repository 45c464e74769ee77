package com.wb.brainiac.model

import java.util.Date
import serialization.JsonField

/**
 * Every field is nullable with a null default, so a JSON object carrying only some of these keys
 * still maps.
 */
data class FormDataContentDisposition(
        @field:JsonField(name = "type")
        val type: String? = null,
        @field:JsonField(name = "parameters")
        val parameters: Map<String, String>? = null,
        @field:JsonField(name = "fileName")
        val fileName: String? = null,
        @field:JsonField(name = "creationDate")
        val creationDate: Date? = null,
        @field:JsonField(name = "modificationDate")
        val modificationDate: Date? = null,
        @field:JsonField(name = "readDate")
        val readDate: Date? = null,
        @field:JsonField(name = "size")
        val size: Long? = null,
        @field:JsonField(name = "name")
        val name: String? = null
)
