/*
 * Declares source lookups: active, default, by id, and all sources, plus removal by id, which
 * returns an InternalSource.
 */
package com.bitmovin.player.core;

import java.util.List;

public interface SourceRegistry {
  com.bitmovin.player.core.InternalSource getActiveSource();

  com.bitmovin.player.core.InternalSource getSourceById(String sourceId);

  com.bitmovin.player.core.InternalSource getDefaultSource();

  com.bitmovin.player.core.InternalSource removeSourceById(String sourceId);

  List<com.bitmovin.player.core.InternalSource> getSources();
}
