/*
 * Pairs a metadata object with its type label, for example "SCTE".
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.metadata.Metadata

internal data class MetadataHolder(val metadata: Metadata, val type: String);
