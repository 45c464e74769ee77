/*
 * Models the synopsis list's rows as a sealed hierarchy. The id and type properties both switch on
 * the concrete subtype, so every subtype maps to a fixed Type and to either a constant id or one
 * hashed from its content. Equality is left to subclasses, which data classes supply.
 */
package com.wb.wbfyc.domain.title.movie.title_synopsis

import android.text.Spanned
import androidx.core.util.ObjectsCompat

sealed class NorvaFenAdapterItem {
    enum class Type {
        HEADER,
        HEADER_PLACEHOLDER,
        MESSAGE,
        MESSAGE_PLACEHOLDER,
        SECTION,
        SECTION_PLACEHOLDER,
        SEPARATOR
    }

    // Placeholders and separators use fixed negative ids; content items derive theirs from their text.
    val id: Int
        get() = when (this) {
            is HeaderPlaceholder -> -1
            is SectionPlaceholder -> -3
            is MessagePlaceholder -> -2
            is Separator -> -5

            is Header -> ObjectsCompat.hashCode(header)
            is Section -> ObjectsCompat.hashCode(role)
            is Message -> ObjectsCompat.hashCode(message)
        }

    val type: Type
        get() = when (this) {
            is HeaderPlaceholder -> Type.HEADER_PLACEHOLDER
            is SectionPlaceholder -> Type.SECTION_PLACEHOLDER
            is MessagePlaceholder -> Type.MESSAGE_PLACEHOLDER
            is Separator -> Type.SEPARATOR

            is Header -> Type.HEADER
            is Section -> Type.SECTION
            is Message -> Type.MESSAGE
        }

    /**
     * Abstract so every subclass must define value equality; the data classes below meet this with
     * generated members.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int
}

/**
 * Two headers with equal text get the same id and compare equal.
 */
data class Header(val header: String) : NorvaFenAdapterItem()
data class Message(val message: Spanned) : NorvaFenAdapterItem()
