/*
 * Adapts a ThumbnailParser to ExoPlayer's ParsingLoadable.Parser; by default it uses a
 * DefaultThumbnailParser fed by a WebVttCueReader.
 */
package com.bitmovin.player.offline.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.thumbnail.parser.DefaultThumbnailParser
import com.bitmovin.player.thumbnail.parser.ThumbnailParser
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

internal class ThumbnailLoaderParser(
  private val parser: ThumbnailParser = DefaultThumbnailParser(com.bitmovin.player.thumbnail.parser.WebVttCueReader()),
) : ParsingLoadable.Parser<List<Thumbnail>> {
  override fun parse(uri: Uri, inputStream: InputStream): List<Thumbnail> {
    // Buffers the entire stream, then hands the bytes and the URI string to the parser.
    val bytes = inputStream.readBytes()
    return parser.parseThumbnails(bytes, uri.toString())
  }
}
