package com.bitmovin.player.offline.drm

import java.io.File

/**
 * Each call returns a new storage bound to the given file.
 */
internal object FileSourceFactory {
    @JvmStatic
    fun create(file: File): DrmLicenseStorage = DrmLicenseStorage(file)
}

/** The license storage of this file; readBytes gives the stored license or null. */
internal fun File.createFileSource(): DrmLicenseStorage = DrmLicenseStorage(this)

internal fun DrmLicenseStorage.readBytes(): ByteArray? = load()
