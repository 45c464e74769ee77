/*
 * Rewrites cache headers on network responses: successful calls whose Retrofit method lacks
 * NotCacheable become publicly cacheable for cacheMaxAgeSeconds, and every other response is
 * marked no-store.
 */
package com.wb.brainiac

import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class CacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val service = chain.request().tag(Invocation::class.java)
        val notCacheable = service?.method()?.isAnnotationPresent(NotCacheable::class.java)

        val response = chain.proceed(chain.request())

        // notCacheable is null when the request has no Retrofit Invocation tag, so such responses
        // are also marked no-store.
        return if (response.isSuccessful && (notCacheable != null && !notCacheable)) {
            response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=${BrainiacClient.cacheMaxAgeSeconds}")
                .build()
        } else {
            response.newBuilder()
                .header("Cache-Control", "no-store")
                .build()
        }
    }
}
