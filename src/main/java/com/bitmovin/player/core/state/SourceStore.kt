/*
 * Holds the loading state, parsed manifest metadata and window information for one source, keyed
 * by the source ID passed to State. Each SourceAction replaces one of these values outright via
 * asStateFlow. The metadata set is swapped for the action's set, not merged with it.
 */
package com.bitmovin.player.core.state

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.time.WindowInformation
import java.util.HashSet

internal class SourceStore @JvmOverloads constructor(
    sourceId: SourceId,
    val loadingState: ReadableValue<LoadingState> = ObservableValue(LoadingState.Unloaded),
    val manifestMetadata: ReadableValue<HashSet<SourceEvent.MetadataParsed>> = ObservableValue(hashSetOf()),
    val windowInformation: ReadableValue<WindowInformation?> = ObservableValue(null),
) : State<SourceAction>(sourceId) {
    override fun reduce(action: SourceAction) {
        when (action) {
            is SourceAction.SetLoadingState -> loadingState.asStateFlow().setValue(action.loadingState)
            is SourceAction.SetManifestMetadata -> manifestMetadata.asStateFlow().setValue(action.metadata)
            is SourceAction.SetWindowInformation -> windowInformation.asStateFlow().setValue(action.windowInformation)
        }
    }
}
