package com.wb.brainiac.model

import w8.b_2

/**
 * Both fields default to null, so UserValidation() needs no arguments.
 */
data class UserValidation(
    @b_2(name = "validationType")
    val validationType: String? = null,

    @b_2(name = "validationMessage")
    val validationMessage: String? = null
)
