/*
 * Marker type that extends SourceDisposable and adds no members.
 */
package com.bitmovin.player.metadata;

import com.bitmovin.player.core.SourceDisposable;

public interface HlsMetadataComponent extends SourceDisposable {
}
