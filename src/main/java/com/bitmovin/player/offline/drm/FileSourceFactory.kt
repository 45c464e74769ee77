package com.bitmovin.player.offline.drm

import java.io.File

/**
 * Each call returns a new storage bound to the given file.
 */
fun create(file: File): DrmLicenseStorage {
  return DrmLicenseStorage(file)
}
