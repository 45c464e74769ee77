package com.wb.brainiac.model

import w8.b_2

/**
 * The results list is held in property TitleUserSubscription. size, offset and totalCount may each
 * be null.
 */
data class UserTitleSubscription(
    @b_2(name ="results")
    val TitleUserSubscription : List<TitleUserSubscription>? = null,

    @b_2(name = "size")
    val size: Long? = null,

    @b_2(name = "offset")
    val offset: Long? = null,

    @b_2(name = "totalCount")
    val totalCount: Long? = null
)
