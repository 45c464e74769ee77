package com.bitmovin.player.api.event

import com.bitmovin.player.api.deficiency.ErrorEvent
import com.bitmovin.player.api.deficiency.SourceErrorCode
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.deficiency.WarningEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.Source

/**
 * Events of one source. While the source is active they reach the player's listeners too.
 */
sealed class SourceEvent : Event() {
    data class Error @JvmOverloads constructor(
        override val code: SourceErrorCode,
        override val message: String,
        override val data: Any? = null,
    ) : SourceEvent(), ErrorEvent

    data class Warning(
        override val code: SourceWarningCode,
        override val message: String,
    ) : SourceEvent(), WarningEvent

    /** Loading of [source] started. */
    data class Load(val source: Source) : SourceEvent()

    /** [source] is loaded: its manifest is parsed and its tracks and duration are known. */
    data class Loaded(val source: Source) : SourceEvent()

    /** The source was unloaded. */
    class Unloaded : SourceEvent()

    /** Metadata of the given [type] was found in the manifest. */
    data class MetadataParsed(val metadata: Metadata, val type: String) : SourceEvent()

    /** A request of the source finished; [downloadTime] is in seconds, [size] in bytes. */
    data class DownloadFinished(
        val downloadType: HttpRequestType,
        val url: String,
        val lastRedirectLocation: String?,
        val downloadTime: Double,
        val httpStatus: Int,
        val size: Long,
        val isSuccess: Boolean,
    ) : SourceEvent()
}
