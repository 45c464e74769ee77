package com.wb.brainiac

import okhttp3.Interceptor
import okhttp3.Response

/**
 * An Accept set on the request, such as a version-two method's, is kept alone; the others ask
 * for version one.
 */
class AcceptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", chain.request().header("Accept") ?: "application/vnd.service-v1+json")
            .build()
        return chain.proceed(request)
    }
}
