package com.wb.brainiac

import okhttp3.Interceptor
import okhttp3.Response

/**
 * addHeader appends, so an Accept set on the request is kept alongside this one.
 */
class AcceptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .addHeader("Accept", "application/vnd.service-v1+json")
            .build()
        return chain.proceed(request)
    }
}
