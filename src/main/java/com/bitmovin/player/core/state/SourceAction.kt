/*
 * Defines the per-source actions that SourceStore reduces. Every subclass overrides sourceId and
 * passes it to the base constructor, so each action names the source it targets. Each subclass
 * carries a single replacement value for one store field.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.time.WindowInformation
import java.util.HashSet

internal sealed class SourceAction(
    open val sourceId: SourceId,
) : StoreAction() {
    data class SetManifestMetadata(
        override val sourceId: SourceId,
        val metadata: HashSet<SourceEvent.MetadataParsed>,
    ) : SourceAction(sourceId)

    data class SetLoadingState(
        override val sourceId: SourceId,
        val loadingState: LoadingState,
    ) : SourceAction(sourceId)

    data class SetWindowInformation(
        override val sourceId: SourceId,
        val windowInformation: WindowInformation,
    ) : SourceAction(sourceId)
}
