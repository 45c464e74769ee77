/*
 * Derives every on-disk location of one offline content from rootFolder and contentID; all files
 * sit in the content folder, and the thumbnail VTT file sits one level deeper, in thumb.
 */
package com.bitmovin.player.offline

import java.io.File

/**
 * With rootFolder /r and contentID abc this gives /r/abc, the parent of every path below.
 */
internal fun OfflineContent.contentPath(): String {
  return File(rootFolder, contentID).path
}

internal fun OfflineContent.stateFile(): File {
  return File(contentPath(), "state")
}

internal fun OfflineContent.drmFile(): File {
  return File(contentPath(), ".drm")
}

internal fun OfflineContent.dataFile(): File {
  // Named after the content: in the same example this is /r/abc/abc-data, separate from the data
  // folder /r/abc/data.
  return File(contentPath(), "${contentID}-data")
}

internal fun OfflineContent.actionFile(): File {
  return File(contentPath(), "${contentID}-action")
}

internal fun OfflineContent.ctnFile(): File {
  return File(contentPath(), ".ctn")
}

internal fun OfflineContent.wctnFile(): File {
  return File(contentPath(), ".wctn")
}

internal fun OfflineContent.thumbFolder(): File {
  return File(contentPath(), "thumb")
}

internal fun OfflineContent.thumbVttFile(): File {
  return File(thumbFolder(), "thumb.vtt")
}

internal fun OfflineContent.dataFolder(): File {
  return File(contentPath(), "data")
}

// Property forms of the paths above, as the download hub and the utilities read them.
internal val OfflineContent.contentPath: String get() = contentPath()
internal val OfflineContent.stateFile: File get() = stateFile()
internal val OfflineContent.actionFile: File get() = actionFile()
internal val OfflineContent.ctnFile: File get() = ctnFile()
internal val OfflineContent.wctnFile: File get() = wctnFile()
internal val OfflineContent.dataFolder: File get() = dataFolder()
