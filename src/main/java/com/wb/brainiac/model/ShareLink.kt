package com.wb.brainiac.model

import java.util.Date
import json.JsonNameAnnotation

/**
 * Every property defaults to null, so a payload missing any key still builds and a no-argument
 * construction is possible. Each annotation is on the backing field, not the getter or constructor
 * parameter. Equality, hashCode and copy cover all nineteen properties, including the four nested
 * shared objects. preAuthenticated and assetType are plain Int codes, not Boolean or enum.
 */
data class ShareLink(
    @field:JsonNameAnnotation(name = "assetId")
    val assetId: Long? = null,
    @field:JsonNameAnnotation(name = "assetType")
    val assetType: Int? = null,
    @field:JsonNameAnnotation(name = "createdBy")
    val createdBy: String? = null,
    @field:JsonNameAnnotation(name = "createdDate")
    val createdDate: Date? = null,
    @field:JsonNameAnnotation(name = "emailAddress")
    val emailAddress: String? = null,
    @field:JsonNameAnnotation(name = "expirationDate")
    val expirationDate: Date? = null,
    @field:JsonNameAnnotation(name = "id")
    val id: Long? = null,
    @field:JsonNameAnnotation(name = "numberOfUses")
    val numberOfUses: Int? = null,
    @field:JsonNameAnnotation(name = "preAuthenticated")
    val preAuthenticated: Int? = null,
    @field:JsonNameAnnotation(name = "requestedUserId")
    val requestedUserId: Long? = null,
    @field:JsonNameAnnotation(name = "sharedAudio")
    val sharedAudio: Audio? = null,
    @field:JsonNameAnnotation(name = "sharedImage")
    val sharedImage: Image? = null,
    @field:JsonNameAnnotation(name = "sharedVideo")
    val sharedVideo: Video? = null,
    @field:JsonNameAnnotation(name = "sharedVideoStream")
    val sharedVideoStream: VideoStream? = null,
    @field:JsonNameAnnotation(name = "shareToken")
    val shareToken: String? = null,
    @field:JsonNameAnnotation(name = "titleId")
    val titleId: Long? = null,
    @field:JsonNameAnnotation(name = "updatedBy")
    val updatedBy: String? = null,
    @field:JsonNameAnnotation(name = "updatedDate")
    val updatedDate: Date? = null,
    @field:JsonNameAnnotation(name = "userId")
    val userId: Long? = null
)
