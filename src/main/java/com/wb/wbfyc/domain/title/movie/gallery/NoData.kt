/*
 * Placeholder gallery adapter item whose type defaults to NO_DATA.
 */
package com.wb.wbfyc.domain.title.movie.gallery

data class NoData(val placeholderType: Type = Type.NO_DATA) : GalleryListAdapterItem()
