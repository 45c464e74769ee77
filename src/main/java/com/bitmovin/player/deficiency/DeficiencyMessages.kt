/*
 * Maps player, source and offline error and warning codes to Android string resources and returns
 * the resolved message text with positional placeholders filled in. getMessage picks the error or
 * warning table by the code's kind and looks the code up by its value. formatMessage then loads
 * the string through the Context and substitutes each "{{index}}" token. A code with no table
 * entry gets an empty string, not an exception.
 */
package com.bitmovin.player.deficiency

import android.content.Context

import androidx.annotation.StringRes

import com.bitmovin.player.R
import com.bitmovin.player.api.deficiency.DeficiencyCode
import com.bitmovin.player.api.deficiency.ErrorCode
import com.bitmovin.player.api.deficiency.OfflineErrorCode
import com.bitmovin.player.api.deficiency.OfflineWarningCode
import com.bitmovin.player.api.deficiency.PlayerErrorCode
import com.bitmovin.player.api.deficiency.PlayerWarningCode
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningCode

internal object DeficiencyMessages {
    /**
     * Keyed by each code's value rather than the code object. mapOf keeps only the last pair for
     * equal keys, so every value in this map must be distinct for each entry to stay reachable.
     */
    private val errorMessageIds =
        mapOf(
            PlayerErrorCode.General.value to R.string.player_general_error,
            PlayerErrorCode.LicenseKeyNotFound.value to R.string.license_key_not_found,
            PlayerErrorCode.LicenseAuthenticationFailed.value to R.string.license_authentication_failed,
            SourceErrorCode.General.value to R.string.source_general_error,
            SourceErrorCode.DrmGeneral.value to R.string.drm_general,
            SourceErrorCode.DrmUnsupported.value to R.string.drm_unsupported,
            SourceErrorCode.DrmRequestFailed.value to R.string.drm_request_failed,
            SourceErrorCode.DrmKeyExpired.value to R.string.drm_key_expired,
            OfflineErrorCode.General.value to R.string.offline_general_error,
            OfflineErrorCode.DownloadFailed.value to R.string.offline_download_failed,
            OfflineErrorCode.InsufficientStorage.value to R.string.offline_insufficient_storage,
            OfflineErrorCode.FileAccessDenied.value to R.string.file_access_denied,
            OfflineErrorCode.FolderLocked.value to R.string.folder_locked,
            OfflineErrorCode.DeadLock.value to R.string.dead_lock,
            OfflineErrorCode.NoOptionsAvailable.value to R.string.no_options_available,
        )

    /**
     * Only WarningCode instances are looked up here. Any warning whose value is missing from this
     * map gets an empty message from getMessage.
     */
    private val warningMessageIds =
        mapOf(
            PlayerWarningCode.General.value to R.string.player_general_warning,
            SourceWarningCode.UnsupportedCodecOrFormat.value to R.string.unsupported_codec_or_format,
            SourceWarningCode.ThumbnailLoadingFailed.value to R.string.thumbnail_loading_failed,
            SourceWarningCode.ThumbnailParsingFailed.value to R.string.thumbnail_parsing_failed,
            SourceWarningCode.SubtitleLoadingFailed.value to R.string.subtitle_loading_failed,
            SourceWarningCode.SubtitleParsingFailed.value to R.string.subtitle_parsing_failed,
            SourceWarningCode.MetadataParsingFailed.value to R.string.metadata_parsing_failed,
            SourceWarningCode.DrmSecurityLevelEnforcementFailed.value to R.string.drm_security_level_enforcement_failed,
            OfflineWarningCode.General.value to R.string.offline_general_warning,
        )

    fun getMessage(
        context: Context,
        deficiencyCode: DeficiencyCode,
        vararg replacements: String,
    ): String {
        // The elvis covers two cases: a code that is neither an ErrorCode nor a WarningCode, and a
        // listed kind whose value has no entry. For example, an ErrorCode value absent from
        // errorMessageIds gives null here, so the method returns "".
        val stringId = when (deficiencyCode) {
            is ErrorCode -> errorMessageIds[deficiencyCode.value]
            is WarningCode -> warningMessageIds[deficiencyCode.value]
            else -> null
        } ?: return ""

        // The vararg arrives as an array; it is copied to a list for index-based substitution.
        return formatMessage(context, stringId, replacements.toList())
    }

    private fun formatMessage(
        context: Context,
        @StringRes resourceId: Int,
        replacements: List<String>,
    ): String {
        // getString is called without format arguments, so the resource text is taken as stored,
        // and substitution uses the "{{n}}" tokens below.
        var message = context.getString(resourceId)
        // The replacement at index i fills every "{{i}}" occurrence. For example, ["a", "b"] turns
        // "Failed {{0}} at {{1}}" into "Failed a at b". Substitution runs in index order, so a
        // replacement containing "{{1}}" inserted at step 0 is itself replaced at step 1. Tokens
        // with no matching replacement stay literal, and extra replacements are ignored.
        replacements.forEachIndexed { index, replacement ->
            message = message.replace("{{$index}}", replacement)
        }
        return message
    }
}
