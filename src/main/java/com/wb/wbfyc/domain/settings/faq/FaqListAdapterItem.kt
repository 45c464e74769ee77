package com.wb.wbfyc.domain.settings.faq

/**
 * A row of the FAQ list: an article, the loading row, or the row saying that no article matches
 * the search.
 */
sealed class FaqListAdapterItem {
    enum class Type {
        ARTICLE,
        LOADING,
        NO_SEARCHED_DATA
    }

    object Loading : FaqListAdapterItem()

    object NoSearchedData : FaqListAdapterItem()

    val type: Type
        get() = when (this) {
            is Article -> Type.ARTICLE
            is Loading -> Type.LOADING
            is NoSearchedData -> Type.NO_SEARCHED_DATA
        }
}
