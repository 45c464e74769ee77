package com.wb.wbfyc.domain.settings.locale

sealed class LocaleListAdapterItem {
    enum class Type {
        ITEM
    }

    /**
     * Abstract overrides force every subclass to define equality, which the diff callback relies
     * on.
     */
    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

    // Id compared by the diff callback to decide whether two entries are the same item
    val id: Int
        get() = when (this) {
            is Item -> locale.hashCode()
        }

    val type: Type
        get() = when (this) {
            is Item -> Type.ITEM
        }
}
