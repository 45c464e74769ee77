package com.wb.brainiac.model

import java.util.Date

import q7.g_2

/**
 * All fields are nullable and defaulted, so an empty instance is valid.
 */
data class VideoType(
  @g_2(name = "createdBy") val createdBy: String? = null,
  @g_2(name = "createdDate") val createdDate: Date? = null,
  @g_2(name = "id") val id: Long? = null,
  @g_2(name = "name") val name: String? = null,
  @g_2(name = "updatedBy") val updatedBy: String? = null,
  @g_2(name = "updatedDate") val updatedDate: Date? = null
)
