/*
 * Defines the row kinds the episode synopsis adapter shows, each with a view Type and a diff id
 * derived by an exhaustive when over the sealed subclasses.
 */
package com.wb.wbfyc.domain.title.tv.episode_synopsis

import android.text.Spanned


sealed class EpisodeSynopsisAdapterItem {

    enum class Type {
        HEADER,
        HEADER_PLACEHOLDER,
        MESSAGE,
        MESSAGE_PLACEHOLDER,
        SECTION,
        SECTION_PLACEHOLDER,
        TALENT,
        TALENT_PLACEHOLDER,
        SEPARATOR
    }

    /**
     * Content rows hash their payload; placeholder and separator rows use fixed negatives, so
     * repeated rows of one kind share an id.
     */
    val id: Int
        get() = when (this) {
            is Header -> this.header.hashCode()
            is Message -> this.message.hashCode()
            is Section -> this.role.hashCode()
            is Talent -> this.talent.hashCode()
            is HeaderPlaceholder -> -1
            is MessagePlaceholder -> -2
            is SectionPlaceholder -> -3
            is TalentPlaceholder -> -4
            is Separator -> -5
        }

    val type: Type
        get() = when (this) {
            is Header -> Type.HEADER
            is HeaderPlaceholder -> Type.HEADER_PLACEHOLDER
            is Message -> Type.MESSAGE
            is MessagePlaceholder -> Type.MESSAGE_PLACEHOLDER
            is Section -> Type.SECTION
            is SectionPlaceholder -> Type.SECTION_PLACEHOLDER
            is Talent -> Type.TALENT
            is TalentPlaceholder -> Type.TALENT_PLACEHOLDER
            is Separator -> Type.SEPARATOR
        }

    /**
     * Abstract, so every subclass must supply equals and hashCode, which DIFF_CALLBACK relies on;
     * data classes do so.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int
}

data class Header(val header: String) : EpisodeSynopsisAdapterItem()
data class Message(val message: Spanned) : EpisodeSynopsisAdapterItem()
