/*
 * Exposes the config's cache directory and optional track state file as static extension functions
 * callable from Java.
 */
package com.bitmovin.player.offline

import com.bitmovin.player.api.offline.OfflineSourceConfig
import java.io.File

object OfflineSourceConfigPaths {

  @JvmStatic
  fun OfflineSourceConfig.cacheDirectory(): File {
    return cacheDirectory
  }

  @JvmStatic
  fun OfflineSourceConfig.trackStateFile(): File? {
    return trackStateFile
  }
}
