/*
 * Row model for the music list with three sealed variants, where type chooses the view holder and
 * id gives each row its DiffUtil identity.
 */
package com.wb.wbfyc.domain.title.movie.music

sealed class MusicListAdapterItem {

    enum class Type{
        ITEM,
        PLACEHOLDER,
        NO_DATA
    }

    val type: Type
        get(){
            return when (this) {
                is Item -> Type.ITEM
                is Placeholder -> Type.PLACEHOLDER
                is NoData -> Type.NO_DATA
            }
        }

    val id: Long
        get(){
            // Item ids come from the asset's hashCode, every placeholder uses -1 and the no-data
            // row uses -2.
            return when(this){
                is Item -> asset.hashCode().toLong()
                is Placeholder -> -1L
                is NoData -> -2L
            }
        }


    abstract override fun equals(other: Any?): Boolean

    abstract override fun hashCode(): Int

}
