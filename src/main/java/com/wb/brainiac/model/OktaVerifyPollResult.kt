package com.wb.brainiac.model

import com.squareup.moshi.Json

/**
 * One poll of an MFA push: WAITING until the user answers, then one of the final results.
 */
data class OktaVerifyPollResult(
    @Json(name = "result")
    val result: ResultEnum? = null
) {
    enum class ResultEnum {
        WAITING,
        SUCCESS,
        REJECTED,
        TIMEOUT
    }
}
