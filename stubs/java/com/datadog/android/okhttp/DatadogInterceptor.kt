// Stand-in for the Datadog RUM OkHttp interceptor (no registry serves the Datadog Android SDK):
// with no Datadog SDK to report to, it hands each request on unchanged.
package com.datadog.android.okhttp

import com.datadog.android.okhttp.trace.TracedRequestListener
import okhttp3.Interceptor
import okhttp3.Response

class DatadogInterceptor(
    val firstPartyHosts: List<String>,
    val tracedRequestListener: TracedRequestListener
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
