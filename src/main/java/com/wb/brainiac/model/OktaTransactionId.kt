package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * The transaction of an MFA push request, polled with validateMFA.
 */
data class OktaTransactionId(
    @Json(name = "transactionId")
    val transactionId: String? = null
)
