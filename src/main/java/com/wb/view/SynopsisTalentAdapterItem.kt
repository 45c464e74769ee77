package com.wb.view

import timber.log.Timber

/**
 * Each subclass maps to one id and one Type below; the else branches in those getters are reached
 * only by a subclass not listed there.
 */
sealed class SynopsisTalentAdapterItem {

    /**
     * Integer to use in identifying distinct items. This value is derived from the role for
     * sections and from the actual talent for actual talent (i.e. the sub-items in their own
     * section).
     */
    val id: Int
        get() = when (this) {
            is Section -> role.hashCode()
            is Talent -> talent.hashCode()
            is SectionPlaceholder -> PLACEHOLDER_ID_SECTION
            is TalentPlaceholder -> PLACEHOLDER_ID_TALENT
            is Separator -> PLACEHOLDER_ID_SEPARATOR
            else -> {
                Timber.e("Unexpected item %s", this)
                0 // should never occur!
            }
        }

    /**
     * Type of item.
     */
    val type: Type?
        get() = when (this) {
            is Section -> Type.SECTION
            is SectionPlaceholder -> Type.SECTION_PLACEHOLDER
            is Talent -> Type.TALENT
            is TalentPlaceholder -> Type.TALENT_PLACEHOLDER
            is Separator -> Type.SEPARATOR
            else -> {
                Timber.e("Unexpected item %s", this)
                null // should never occur!
            }
        }

    /**
     * Int.valueOf maps an ordinal back to an entry, so reordering entries changes which Int stands
     * for which type.
     */
    enum class Type {
        SECTION,
        SECTION_PLACEHOLDER,
        TALENT,
        TALENT_PLACEHOLDER,
        SEPARATOR
    }

    /**
     * Abstract so every subclass must supply its own equality; the data class subclasses get both
     * generated from their properties.
     */
    abstract override fun equals(other: Any?): Boolean
    abstract override fun hashCode(): Int

    companion object {
        // Use negative values as placeholder IDs to avoid clashing with actual talent IDs
        const val PLACEHOLDER_ID_SECTION = -1
        /**
         * Every TalentPlaceholder shares this one id, so several talent placeholders cannot be
         * told apart by id.
         */
        const val PLACEHOLDER_ID_TALENT = -2
        const val PLACEHOLDER_ID_SEPARATOR = -3
    }
}
