/*
 * Declares storage of internal sources: setting and removing lists, reading them back, and
 * recording the owning PlayerComponent5.
 */
package com.bitmovin.player.core;

import com.bitmovin.player.di.PlayerComponent5;
import java.util.List;

public interface SourceStore {
  void setPlayerOwner(PlayerComponent5 playerComponent);

  void setSources(List<? extends com.bitmovin.player.core.InternalSource> sources);

  void removeSources(List<? extends com.bitmovin.player.core.InternalSource> sources);

  List<com.bitmovin.player.core.InternalSource> getSources();
}
