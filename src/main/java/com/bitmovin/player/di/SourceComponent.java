/*
 * Per-source component: its Factory makes one from a source id and emitter, and getSource returns
 * its bundle.
 */
package com.bitmovin.player.di;

import com.bitmovin.player.core.SourceBundle;
import com.bitmovin.player.event.SourceEventEmitter;

public interface SourceComponent {

  SourceBundle getSource();

  interface Factory {
    SourceComponent createSource(
        String sourceId,
        SourceEventEmitter eventEmitter
    );
  }

}
