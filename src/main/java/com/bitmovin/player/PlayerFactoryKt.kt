package com.bitmovin.player

import android.content.Context
import android.content.pm.PackageManager
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.deficiency.exception.LicenseKeyMissingException
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.LicenseKeyHolder
import com.bitmovin.player.di.DefaultPlayerComponent

/**
 * Every playlist source must be an InternalSource, or this throws ClassCastException.
 */
internal fun PlaylistConfig.toSourceList(): List<InternalSource> = sources.map { it as InternalSource }

/**
 * Lookup order is the config key, then the manifest entry, then LicenseKeyMissingException. The
 * internal ad player never throws.
 */
private fun resolveLicenseKey(context: Context, playerConfig: PlayerConfig, isInternalAdPlayer: Boolean): String {
    return when {
        isInternalAdPlayer -> "advertising"
        else -> playerConfig.key ?: context.readLicenseKey() ?: throw LicenseKeyMissingException()
    }
}

internal fun createPlayer(
    context: Context,
    playerConfig: PlayerConfig,
    advertisingEnabled: Boolean = false,
): Player {
    // Resolved first, so a missing key fails before any component is built.
    val licenseKey = LicenseKeyHolder(resolveLicenseKey(context, playerConfig, advertisingEnabled))
    // The player is built by the component without cast and IMA; the advertising, cast and IMA
    // components are not part of this build.
    val playerComponent = DefaultPlayerComponent.factory().create(context, playerConfig, licenseKey)

    // The component must hold a PlayerImpl, which is given a reference back to its component.
    val player = playerComponent.player as PlayerImpl
    player.setPlayerComponent(playerComponent)

    return player
}

// A little helper to get the player license key from the manifest file
fun Context.readLicenseKey(): String? {
    // Any lookup failure returns null instead of throwing, so the caller can fall through to its
    // own exception.
    return runCatching {
        val bundle = packageManager.getApplicationInfo(
            applicationContext.packageName,
            PackageManager.GET_META_DATA,
        ).metaData
        // Null when the app has no meta-data or lacks this entry.
        return@runCatching bundle?.getString("BITMOVIN_PLAYER_LICENSE_KEY")
    }.getOrNull()
}
