package com.wb.mfa

/**
 * The steps of an MFA check (authorization by push, else enrollment by e-mail) that
 * MfaSessionResolver emits and MfaDialog shows.
 */
enum class MfaRegistrationProgress {
    IDLE,
    CHECKING_AUTHORIZATION,
    CHECKING_ENROLLMENT,
    REQUESTING_AUTHORIZATION,
    WAITING_FOR_AUTHORIZATION,
    PROMPT_ENROLLMENT,
    REQUESTED_ENROLLMENT,
    WAITING_ENROLLMENT,
    ENROLLMENT_EXPIRED,
    ENROLLMENT_COMPLETE,
    AUTHORIZED,
    CANCELLED,
    FAILED_REJECTED,
    FAILED_TIMEOUT
}
