package com.bitmovin.player.api.metadata.emsg

import com.bitmovin.player.api.metadata.Metadata

/**
 * A DASH event message (an in-band emsg box or an event of a manifest event stream).
 */
data class EventMessage(
    val schemeIdUri: String,
    val value: String,
    val durationMs: Long?,
    val id: Long,
    val messageData: ByteArray,
) : Metadata.Entry {
    override val type: String
        get() = TYPE

    override fun equals(other: Any?): Boolean =
        other is EventMessage && schemeIdUri == other.schemeIdUri && value == other.value &&
            durationMs == other.durationMs && id == other.id && messageData.contentEquals(other.messageData)

    override fun hashCode(): Int =
        listOf(schemeIdUri, value, durationMs, id).hashCode() * 31 + messageData.contentHashCode()

    companion object {
        const val TYPE = "EMSG"
    }
}
