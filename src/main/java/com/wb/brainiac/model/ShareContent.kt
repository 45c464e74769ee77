/*
 * Maps a share record from JSON with Moshi, tying an asset and title to a list of ShareUser
 * entries. assetType and preAuthenticated stay raw integers, and Moshi has no built-in
 * java.util.Date adapter, so expirationDate needs one supplied to the Moshi instance.
 */
package com.wb.brainiac.model

data class ShareContent (

    @com.squareup.moshi.Json(name = "assetId")
    val assetId : Long? = null,

    @com.squareup.moshi.Json(name = "assetType")
    val assetType : Int? = null,

    @com.squareup.moshi.Json(name = "expirationDate")
    val expirationDate : java.util.Date? = null,

    @com.squareup.moshi.Json(name = "numberOfUses")
    val numberOfUses : Int? = null,

    @com.squareup.moshi.Json(name = "preAuthenticated")
    val preAuthenticated : Int? = null,

    @com.squareup.moshi.Json(name = "shareUsers")
    val shareUsers : List<ShareUser>? = null,

    @com.squareup.moshi.Json(name = "titleId")
    val titleId : Long? = null
)
