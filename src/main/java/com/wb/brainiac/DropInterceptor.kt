/*
 * Logs failed network responses that did not come with a cached response, except 404s on URLs
 * matching BrainiacClient.dropPatterns, which pass through unlogged; the response itself is always
 * returned unchanged.
 */
package com.wb.brainiac

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

class DropInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        // Failures that carry a cached response are skipped, so only plain network failures reach
        // the pattern check.
        if (!response.isSuccessful && response.cacheResponse == null) {
            BrainiacClient.dropPatterns.forEach { dropPattern ->
                if (dropPattern.containsMatchIn(chain.request().url.toString())) {
                    // A matching URL with any other failure code falls through to logging.
                    if(response.code == 404) {
                        // a 404 on these endpoints is expected, so it is not logged
                        return response
                    }
                }
            }

            val url = chain.request().url
            val code = response.code
            val message = if (response.message.isEmpty()) "" else "Response message: '${response.message}'\n"
            Timber.e("Failed network request\nURL: '$url'\nResponse code: '$code'\n$message")
        }
        return response
    }
}
