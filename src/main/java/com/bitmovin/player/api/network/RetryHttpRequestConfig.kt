package com.bitmovin.player.api.network

import java.io.IOException

/**
 * Configuration options for HTTP Request retry behavior.
 */
sealed interface RetryHttpRequestConfig {
    /**
     * Linearly increasing backoff strategy for retrying HTTP requests.
     */
    data object LinearIncreasingBackoffRetry : RetryHttpRequestConfig

    /**
     * Retry configuration for HTTP requests with given time from which retry will be handled.
     *
     * @param retryTimeouts Timeouts in between the HTTP request retries in seconds.
     */
    data class Retry(
        val retryTimeouts: List<Double>,
    ) : RetryHttpRequestConfig

    /**
     * Fully customizable retry strategy for HTTP requests.
     *
     * @param retryTimeoutCallback Callback that computes timeout in seconds for each HTTP request retry.
     */
    data class Custom(
        val retryTimeoutCallback: RetryTimeoutCallback,
    ) : RetryHttpRequestConfig {

        /**
         * Callback that computes timeout in seconds for each HTTP request retry.
         */
        fun interface RetryTimeoutCallback {

            /**
             * Called when a recoverable HTTP request error occurs.
             *
             * @param retryContext Information about the HTTP request retry that will be used by callback to return either timeout or null.
             * @return Timeout in seconds that will be used to retry request or null to abort the request immediately.
             */
            fun getTimeout(retryContext: RetryContext): Double?
        }

        /**
         * @param currentRetryCount How many retries were done for this request.
         * @param httpRequestType Context of retried HTTP request.
         * @param httpRequest Retried HTTP request.
         * @param exception Exception that caused a need to retry HTTP request.
         */
        data class RetryContext(
            val currentRetryCount: Int,
            val httpRequestType: HttpRequestType,
            val httpRequest: HttpRequest,
            val exception: IOException,
        )
    }
}
