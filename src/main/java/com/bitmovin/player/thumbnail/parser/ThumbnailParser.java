/*
 * Turns a thumbnail byte array and its URL into a list of Thumbnail entries.
 */
package com.bitmovin.player.thumbnail.parser;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

import java.util.List;

public interface ThumbnailParser {
  List<Thumbnail> parseThumbnails(byte[] thumbnail, String thumbnailUrl);
}
