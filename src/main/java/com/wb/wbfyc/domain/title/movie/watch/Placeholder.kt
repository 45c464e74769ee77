/*
 * List item of type PLACEHOLDER unless another Type is given.
 */
package com.wb.wbfyc.domain.title.movie.watch

data class Placeholder(
    val placeholderType: Type = Type.PLACEHOLDER
) : FeatureListAdapterItem()
